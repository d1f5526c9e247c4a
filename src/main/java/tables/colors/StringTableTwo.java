package tables.colors;

/**
 * Constants the code keeps out of sight. Their values are not recovered here: each colour the code
 * reads is present as plain white, so that it parses; the other texts are present and empty.
 */
public class StringTableTwo {
    /**
     * These fields are not final, so other code may assign them at run time.
     */
    public static String tableColor = "#FFFFFF";
    public static String MUTED_COLOR_31 = "#FFFFFF";
    public static String MUTED_COLOR_37 = "#FFFFFF";
    public static String TAB_TYPE = "";
    public static String REFRESH_FONT_LOG_PREFIX = "";
}
