package mobi.alriro.common.activity;

import java.util.List;

import diy.ImageData;

/**
 * The theme chooser's hand-over to the theme screens: the photos picked so far (read once and
 * cleared) and the extra that tells it to drop its cached theme pictures. The chooser screen
 * itself is not in the first commit (README).
 */
public class ChooseThemeActivityNew {
    public static final String needClearBitCache = "need_clear_bit_cache";
    public static List<ImageData> sThemeBitmapList;
}
