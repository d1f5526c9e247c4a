package U8.LEZy;

/** Name parts of the shape assets (assets/shape/res/NN plus this ending). */
public class MJaccm {
    public static final String zehESclpSYG = ".png";
}
