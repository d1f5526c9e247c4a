package Z2.fT;

/**
 * Holder of string constants that the code keeps out of sight under generated names. Their text is
 * not recovered here: each field the code reads is present and empty.
 */
public class syoGUlgGNVmg {
    /**
     * Public and not final, so readers see its value when read.
     */
    public static String mNaGFTxxxUulcu = "";
}
