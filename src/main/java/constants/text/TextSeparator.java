package constants.text;

/** Shared constants: what splits a text sticker's lines, and a product id of another build. */
public class TextSeparator {
    /**
     * A bare newline; text split on it keeps any carriage return at each line's end.
     */
    public static final String LINE_SEPARATOR = "\n";
    /** The InSquare build's yearly subscription. */
    public static final String INSQUARE_YEAR_PRODUCT_ID = "insquare_subscribe_year";
}
