package purchase;

/**
 * Product ids of the PhotoEditor build of the app.
 */
public class PhotoEditorProducts {
    /** Not in the first commit: the one-time product id is not known. */
    public static final String ONETIME_PRODUCT_ID = "";
}
