/*
 * Gives the text and brush panels short names for drawable ids. Most alignment and position icons
 * come in pairs, a normal id and a Pressed id, which callers swap to show the selected state. The
 * bg_texture ids are numbered 0 to 4 so a texture can be picked by its number, and the rest are
 * single icons for tabs and option buttons.
 */
package resids;

import mobi.alriro.fotocollage.R;

/** Icons of the text and brush panels (pressed states in the app's pink) and text textures. */
public final class DrawableResIds {
    public static final int adjustIcon = R.drawable.adjust_icon;
    /**
     * These five textures are separate constants, not an array, so a caller choosing by number
     * maps 0 to 4 onto these names itself.
     */
    public static final int bg_texture_0 = R.drawable.bg_texture_0;
    public static final int bg_texture_1 = R.drawable.bg_texture_1;
    public static final int bg_texture_2 = R.drawable.bg_texture_2;
    public static final int bg_texture_3 = R.drawable.bg_texture_3;
    public static final int bg_texture_4 = R.drawable.bg_texture_4;
    /**
     * Each Pressed constant is the selected look of the id just above it. noneIcon and
     * noneIconPressed stand for the no-alignment choice.
     */
    public static final int bottomIcon = R.drawable.bottom_icon;
    public static final int bottomIconPressed = R.drawable.bottom_icon_pressed;
    public static final int centerIcon = R.drawable.center_icon;
    public static final int centerIconPressed = R.drawable.center_icon_pressed;
    public static final int colorIcon = R.drawable.color_icon;
    public static final int editIcon = R.drawable.edit_icon;
    public static final int editTabIcon = R.drawable.edit_tab_icon;
    public static final int fontTabIcon = R.drawable.font_tab_icon;
    /**
     * The ic_ and icon_ ids keep the drawable file names as they are.
     */
    public static final int ic_angle_24px = R.drawable.ic_angle_24px;
    public static final int ic_outline_circle_24px = R.drawable.ic_outline_circle_24px;
    public static final int ic_spacing_24px = R.drawable.ic_spacing_24px;
    public static final int ic_spread_24px = R.drawable.ic_spread_24px;
    public static final int icon_more_color_24 = R.drawable.icon_more_color_24;
    public static final int icon_more_rectangle_close_24 = R.drawable.icon_more_rectangle_close_24;
    public static final int icon_shadow_24 = R.drawable.icon_shadow_24;
    public static final int leftBottomIcon = R.drawable.left_bottom_icon;
    public static final int leftBottomIconPressed = R.drawable.left_bottom_icon_pressed;
    public static final int noneIcon = R.drawable.none_icon;
    public static final int noneIconPressed = R.drawable.none_icon_pressed;
    public static final int rightBottomIcon = R.drawable.right_bottom_icon;
    public static final int rightBottomIconPressed = R.drawable.right_bottom_icon_pressed;
    public static final int rightIcon = R.drawable.right_icon;
    public static final int rightIconPressed = R.drawable.right_icon_pressed;
    public static final int textIcon = R.drawable.text_icon;
}
