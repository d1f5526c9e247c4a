package a2.cu;

/**
 * Holds string constants only. The fields are public, static and not final, so any class can
 * reassign them and later readers see the new value.
 */
public class JtEnAPcXep {
    public static String ptZdpJQeffD = "filter/snow.png";
}
