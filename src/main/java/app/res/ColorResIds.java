/*
 * Binds colour resource ids to short static names: the sticker border, a default background,
 * fifty-one numbered palette colours, six names for the navigation bar, five for the status bar,
 * an overlay colour and a pointer colour. Each field holds a resource id, not a colour value, so a
 * reader resolves it through the resources before painting with it.
 */
package app.res;

import mobi.alriro.fotocollage.R;

/**
 * Colour resource ids.
 */
public final class ColorResIds {
    /**
     * The field name differs from its resource: borderColor is the sticker_border colour.
     */
    public static final int borderColor = R.color.sticker_border;
    public static final int bgDefault = R.color.bgDefault;
    /**
     * The numbered colours run in text order rather than numeric order (color1, then color10 to
     * color19, then color2), so find a colour by its name, not its place in the list. Each number
     * binds the resource of the same name, for example color27 is R.color.color27.
     */
    public static final int color1 = R.color.color1;
    public static final int color10 = R.color.color10;
    public static final int color11 = R.color.color11;
    public static final int color12 = R.color.color12;
    public static final int color13 = R.color.color13;
    public static final int color14 = R.color.color14;
    public static final int color15 = R.color.color15;
    public static final int color16 = R.color.color16;
    public static final int color17 = R.color.color17;
    public static final int color18 = R.color.color18;
    public static final int color19 = R.color.color19;
    public static final int color2 = R.color.color2;
    public static final int color20 = R.color.color20;
    public static final int color21 = R.color.color21;
    public static final int color22 = R.color.color22;
    public static final int color23 = R.color.color23;
    public static final int color24 = R.color.color24;
    public static final int color25 = R.color.color25;
    public static final int color26 = R.color.color26;
    public static final int color27 = R.color.color27;
    public static final int color28 = R.color.color28;
    public static final int color29 = R.color.color29;
    public static final int color3 = R.color.color3;
    public static final int color30 = R.color.color30;
    public static final int color31 = R.color.color31;
    public static final int color32 = R.color.color32;
    public static final int color33 = R.color.color33;
    public static final int color34 = R.color.color34;
    public static final int color35 = R.color.color35;
    public static final int color36 = R.color.color36;
    public static final int color37 = R.color.color37;
    public static final int color38 = R.color.color38;
    public static final int color39 = R.color.color39;
    public static final int color4 = R.color.color4;
    public static final int color40 = R.color.color40;
    public static final int color41 = R.color.color41;
    public static final int color42 = R.color.color42;
    public static final int color43 = R.color.color43;
    public static final int color44 = R.color.color44;
    public static final int color45 = R.color.color45;
    public static final int color46 = R.color.color46;
    public static final int color47 = R.color.color47;
    public static final int color48 = R.color.color48;
    public static final int color49 = R.color.color49;
    public static final int color5 = R.color.color5;
    public static final int color50 = R.color.color50;
    public static final int color51 = R.color.color51;
    public static final int color6 = R.color.color6;
    public static final int color7 = R.color.color7;
    public static final int color8 = R.color.color8;
    public static final int color9 = R.color.color9;
    /**
     * The six navigation bar fields and the five status bar fields that follow each bind a
     * resource of their own name. They are therefore distinct ids that can hold different colours,
     * and a change to one resource leaves the fields of the others as they are.
     */
    public static final int navBarColor = R.color.navBarColor;
    public static final int nav_bar_color = R.color.nav_bar_color;
    public static final int navigationBar = R.color.navigationBar;
    public static final int navigationBarColor = R.color.navigationBarColor;
    public static final int navigation_bar = R.color.navigation_bar;
    public static final int navigation_bar_color = R.color.navigation_bar_color;
    public static final int overlayColor = R.color.overlayColor;
    public static final int pointer = R.color.pointer;
    public static final int statusBar = R.color.statusBar;
    public static final int statusBarColor = R.color.statusBarColor;
    public static final int status_bar = R.color.status_bar;
    public static final int status_bar_bg = R.color.status_bar_bg;
    public static final int status_bar_color = R.color.status_bar_color;
}
