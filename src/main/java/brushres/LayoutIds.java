package brushres;

import mobi.alriro.fotocollage.R;

/** The brush screen's layouts. */
public final class LayoutIds {
    /**
     * Same id as R.layout.activity_brush, under its resource name.
     */
    public static final int activity_brush = R.layout.activity_brush;
    /** The brush text screen (BrushEditTextActivity). */
    public static final int brushEditText = R.layout.activity_brush_edit_text;

    private LayoutIds() {
    }
}
