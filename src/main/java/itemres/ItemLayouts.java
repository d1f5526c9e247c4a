package itemres;

/** The layout of one cell of the sticker grid. */
public abstract class ItemLayouts {
    /**
     * Aliases the id kept in app.res.LayoutRes, so both names refer to one layout.
     */
    public static final int sticker_item = app.res.LayoutRes.sticker_item;
}
