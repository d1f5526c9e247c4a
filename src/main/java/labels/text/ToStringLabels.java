package labels.text;

/**
 * Holder of string constants that the code keeps apart from where they are used. Their text is not in
 * the first commit: each field the code reads is present and empty.
 */
public class ToStringLabels {
    /**
     * These fields are static and not final, so any code may assign them at run time.
     */
    public static String fontSortPart = "";
    public static String nameStart = "";
}
