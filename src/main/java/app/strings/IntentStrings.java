package app.strings;

/** Prefixes of the links the app opens. */
public class IntentStrings {
    /**
     * A package name appended to this opens that app's store page.
     */
    public static final String uriPrefix = "market://details?id=";
}
