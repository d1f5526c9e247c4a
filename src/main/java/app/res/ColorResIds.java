package app.res;

import mobi.alriro.fotocollage.R;

/**
 * Colour resource ids.
 */
public final class ColorResIds {
    public static final int borderColor = R.color.sticker_border;
}
