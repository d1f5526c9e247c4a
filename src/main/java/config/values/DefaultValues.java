package config.values;

/** Defaults of the material config. */
public class DefaultValues {
    /** Where the material config comes from when nothing else is set: the copy in the app. */
    public static final String source = "local";
}
