package patterns.constants;

/**
 * Pattern constants the code keeps out of sight. Their values are not recovered here: the name is
 * present and empty, the colour is plain white, so that it parses.
 */
public class PatternConstants {
    public static String patternName = "";
    /**
     * The colour is in #RRGGBB form. A new value should keep that form so it still parses.
     */
    public static String patternColor = "#FFFFFF";
}
