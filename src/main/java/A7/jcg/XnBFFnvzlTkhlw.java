package A7.jcg;

/**
 * Holds string constants only. The fields are public, static and not final, so any class can
 * reassign them and later readers see the new value.
 */
public class XnBFFnvzlTkhlw {
    public static String DsdK = "filter/curves/acv/Toaster.acv";
    public static String RYbMwcwmFfbEu = "filter/acv/s/s02.acv";
}
