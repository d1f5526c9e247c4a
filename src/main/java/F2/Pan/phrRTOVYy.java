package F2.Pan;

/**
 * Holder of string constants that the code keeps out of sight under generated names. Their text is
 * not recovered here: each field the code reads is present and empty.
 */
public class phrRTOVYy {
    /**
     * Public and not final, so readers see its current value when read.
     */
    public static String DDdBVq = "";
    /**
     * Public and not final, so its value can change between reads.
     */
    public static String QCbvbl = "";
    /**
     * Public and not final, so readers see its value when read.
     */
    public static String gvDzZCmbmKGj = "";
    /**
     * Public and not final, so any class may reassign it.
     */
    public static String QhPotnCC = "";
}
