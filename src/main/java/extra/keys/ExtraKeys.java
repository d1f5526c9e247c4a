package extra.keys;

/** Intent extra names that the editors put when they open the add-text screen. */
public final class ExtraKeys {
    /**
     * The sender and the add-text screen must use the same name; changing the text breaks both.
     */
    public static final String showEditLayoutExtra = "isClickEdit";
    /** The index of the text sticker being edited; -1 when none is given. */
    public static final String scalePosExtra = "scalepos";
}
