package app.res;

import mobi.alriro.fotocollage.R;

/**
 * Drawables of the sticker selection frame's corner icons.
 */
public final class ColorRes {
    public static final int rotateIcon = R.drawable.sticker_rotate_icon;
    public static final int flipIcon = R.drawable.sticker_flip_icon;
    public static final int editIcon = R.drawable.sticker_edit_icon;
    public static final int deleteIcon = R.drawable.sticker_delete_icon;
    public static final int mirrorIcon = R.drawable.sticker_mirror_icon;
    public static final int scaleIcon = R.drawable.sticker_scale_icon;
}
