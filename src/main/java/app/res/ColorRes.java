/*
 * Gives short static names to resource ids: six icons for the corners of the sticker selection
 * frame, ten numbered particle drawables, and the crop view's background and mask colours.
 */
package app.res;

import mobi.alriro.fotocollage.R;

/**
 * Drawables of the sticker selection frame's corner icons and of the floating particles, and the
 * crop view's colours.
 */
public final class ColorRes {
    public static final int rotateIcon = R.drawable.sticker_rotate_icon;
    public static final int flipIcon = R.drawable.sticker_flip_icon;
    public static final int editIcon = R.drawable.sticker_edit_icon;
    public static final int deleteIcon = R.drawable.sticker_delete_icon;
    public static final int mirrorIcon = R.drawable.sticker_mirror_icon;
    public static final int scaleIcon = R.drawable.sticker_scale_icon;
    /**
     * particle1 to particle10 each bind the drawable of the matching number.
     */
    public static final int particle1 = R.drawable.particle_1;
    public static final int particle2 = R.drawable.particle_2;
    public static final int particle3 = R.drawable.particle_3;
    public static final int particle4 = R.drawable.particle_4;
    public static final int particle5 = R.drawable.particle_5;
    public static final int particle6 = R.drawable.particle_6;
    public static final int particle7 = R.drawable.particle_7;
    public static final int particle8 = R.drawable.particle_8;
    public static final int particle9 = R.drawable.particle_9;
    public static final int particle10 = R.drawable.particle_10;
    /**
     * These two are colour ids, unlike the drawable ids above, so they are resolved as colours,
     * not loaded as drawables.
     */
    public static final int crop_background = R.color.crop_background;
    public static final int crop_mask_color = R.color.crop_mask_color;
}
