package constants.text;

/** What splits a text sticker's lines. */
public class TextSeparator {
    public static final String LINE_SEPARATOR = "\n";
}
