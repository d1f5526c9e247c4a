package events.keys;

/**
 * Holder of string constants that the code keeps apart from where they are used. Their text is not in
 * the first commit: each field the code reads is present and empty (an ad unit id that is not known).
 */
public class EventKeys {
    /**
     * Not final, so the value can be assigned at run time.
     */
    public static String picCollageAdUnitId = "";
    public static String EVENT_KEY = "";
}
