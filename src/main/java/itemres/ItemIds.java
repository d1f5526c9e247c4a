package itemres;

/** The view ids of one cell of the sticker grid (layout sticker_item). */
public abstract class ItemIds {
    /**
     * These ids come from the app's R class, while the layout id comes from app.res.LayoutRes.
     */
    public static final int sticker_image = mobi.alriro.fotocollage.R.id.sticker_image;
    public static final int sticker_overlay = mobi.alriro.fotocollage.R.id.sticker_overlay;
    public static final int sticker_icon = mobi.alriro.fotocollage.R.id.sticker_icon;
    public static final int sticker_loading = mobi.alriro.fotocollage.R.id.sticker_loading;
}
