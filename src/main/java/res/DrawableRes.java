package res;

import mobi.alriro.fotocollage.R;

/** Named drawables of the shape cutout. */
public final class DrawableRes {
    /** The handle drawn on the corners of the shape frame. */
    public static final int corner_handle = R.drawable.diy_corner_handle;
}
