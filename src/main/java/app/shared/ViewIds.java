package app.shared;

import mobi.alriro.fotocollage.R;

/** Views of the shared list items. */
public final class ViewIds {
    /**
     * Look these up inside an inflated shared item, not on the whole screen.
     */
    public static final int colorView = R.id.colorView;
    public static final int roundImage = R.id.roundImage;
}
