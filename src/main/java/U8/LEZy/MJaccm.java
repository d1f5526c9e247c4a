package U8.LEZy;

/**
 * Holder of string constants that the code keeps out of sight under generated names. Their text is
 * not recovered here: each field the code reads is present and empty (the shape assets
 * assets/shape/res/NN carry no ending, so that the name alone finds them).
 */
public class MJaccm {
    /**
     * A final String constant, so other classes copy its value into their own code when compiled.
     */
    public static final String zehESclpSYG = "";
}
