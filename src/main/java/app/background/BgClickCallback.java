package app.background;

import android.graphics.Bitmap;

import mobi.alriro.pattern.bean.PatternChangeBean;

/** What the background picker asks of the screen it sits on. */
public interface BgClickCallback {
    /** A colour background shows; the photo under it hides while the colour panel is open. */
    void showColorHideImg(boolean show);

    /**
     * color is an ARGB int, as the colour page's swatches pass it.
     */
    void setBackground(int color);

    /** The picked group is pro-only or behind an ad: the screen shows the matching badge. */
    void showProOrAd(boolean pro, boolean ad);

    /** The picker changed its page: the screen resets its menu. */
    void changeMenu();

    /**
     * theme and bean come together; the bean carries the pattern's adjustment.
     */
    void setPatternAdjustBean(int theme, PatternChangeBean bean);

    /**
     * BgItemView passes a picture's 0-based position and fromUser true on a tap.
     */
    void setPatternBackground(String name, Bitmap bitmap, int patternIndex, int color, boolean fromUser);

    /** Tiles of a joined background are scaled by size (1 = natural). */
    void setJointBgSize(float size);

    void close();
}
