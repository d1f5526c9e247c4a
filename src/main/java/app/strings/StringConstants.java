package app.strings;

/** Keys of the built-in background groups. */
public class StringConstants {
    /** The "Trip to Japan" group, whose pictures are named bg_kimo*. */
    public static final String tripJapanOnly = "kimo";
}
