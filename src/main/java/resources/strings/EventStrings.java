package resources.strings;

/** Names of logged events. */
public class EventStrings {
    /**
     * The name as logged. Keep it stable so that existing event counts stay comparable.
     */
    public static final String downloadError = "other_home_material_file_error";
}
