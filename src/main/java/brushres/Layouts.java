package brushres;

import mobi.alriro.fotocollage.R;

/** The brush sticker placing screen's layouts. */
public final class Layouts {
    /**
     * Alias of R.layout.activity_add_brush_sticker, so rename the two together.
     */
    public static final int activityAddSticker = R.layout.activity_add_brush_sticker;

    private Layouts() {
    }
}
