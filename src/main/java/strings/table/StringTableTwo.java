package strings.table;

/** Tab types of the sticker panel. */
public abstract class StringTableTwo {
    /** The type of the tab that opens the sticker shop. */
    public static final String TAB_TYPE = "shop";
}
