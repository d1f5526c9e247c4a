package app.shared;

import mobi.alriro.fotocollage.R;

/** Layouts of list items shared by several panels. */
public final class LayoutIds {
    /**
     * Inflated once per item; the ids inside it are listed in ViewIds.
     */
    public static final int colorItem = R.layout.item_color_select;
}
