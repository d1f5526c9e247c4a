package common.colors;

/**
 * Colour constants the code keeps under generated names. Their values are not recovered here: each
 * colour the code reads is present as plain white, so that it parses.
 */
public class ColorConstants {
    /**
     * Static and not final; any value set here must be a string Color.parseColor accepts.
     */
    public static String colorValue = "#FFFFFF";
    public static String paletteHex = "#FFFFFF";
}
