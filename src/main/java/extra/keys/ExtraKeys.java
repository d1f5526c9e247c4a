package extra.keys;

/** Intent extra names that the editors put when they open the add-text screen. */
public final class ExtraKeys {
    public static final String showEditLayoutExtra = "isClickEdit";
}
