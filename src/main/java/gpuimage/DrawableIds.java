/*
 * Short names for the quick adjust screen's drawables: each public constant holds one R.drawable
 * id with the filters_ prefix, set once at class initialisation.
 */
package gpuimage;

import mobi.alriro.fotocollage.R;

/** Pictures of the quick adjust screen. */
public class DrawableIds {
    public static final int colorBar = R.drawable.filters_color_bar;
    public static final int hueBar = R.drawable.filters_hue_bar;
    public static final int saturationBar = R.drawable.filters_saturation_bar;
    public static final int colorTabChecked = R.drawable.filters_color_tab_checked;
    public static final int colorTabNormal = R.drawable.filters_color_tab_normal;
    public static final int compareIcon = R.drawable.filters_compare;
}
