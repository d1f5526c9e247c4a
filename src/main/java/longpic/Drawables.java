/*
 * Gathers the drawable ids of the long picture screens under short names; each value equals the
 * app's resource id of the same name.
 */
package longpic;

import mobi.alriro.fotocollage.R;

/** Pictures of the long picture screens. */
public final class Drawables {
    /**
     * The border and mode icons come in pairs, one for each state: off/on or normal/selected.
     */
    public static final int ic_border_off = R.drawable.ic_border_off;
    public static final int ic_border_on = R.drawable.ic_border_on;
    public static final int mode_one_normal = R.drawable.mode_one_normal;
    public static final int mode_one_selected = R.drawable.mode_one_selected;
    public static final int mode_two_normal = R.drawable.mode_two_normal;
    public static final int mode_two_selected = R.drawable.mode_two_selected;
    public static final int sticker_1 = R.drawable.sticker_1;
    public static final int sticker_2 = R.drawable.sticker_2;
    public static final int sticker_3 = R.drawable.sticker_3;
}
