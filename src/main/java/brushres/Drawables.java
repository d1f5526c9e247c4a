package brushres;

import mobi.alriro.fotocollage.R;

/** The brush sticker placing screen's button icons. */
public final class Drawables {
    /**
     * These alias R drawable ids, so renaming a resource must be matched here.
     */
    public static final int brushIcon = R.drawable.img_brushsticker;
    public static final int diyIcon = R.drawable.img_diysticker_select;
    public static final int eraserIcon = R.drawable.btn_erase_;

    private Drawables() {
    }
}
