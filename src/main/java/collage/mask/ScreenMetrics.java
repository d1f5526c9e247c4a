package collage.mask;

import android.content.Context;

/**
 * Sizes of the collage layout. Layout coordinates run from 0 to 1000 across the layout's width;
 * the layout is shown at the size setMaxSize gives (the screen's width until then), and the
 * conversions turn layout units into pixels of that size.
 */
public class ScreenMetrics {

    private static final ScreenMetrics instance = new ScreenMetrics();

    /** The shown layout's width in pixels, which screens scale their 360-unit coordinates by. */
    public static float densityScale = 1080f;
    /** The largest layout side in pixels before a picture is known: the screen's width. */
    public static float defaultSize = 1080f;
    /** The longer side of a single picture's layout, in pixels. */
    public static float onePicSize = 1080f;

    /**
     * These stay 1080 until init runs, so any conversion before init assumes a 1080-pixel width.
     */
    private static float screenWidth = 1080f;
    private static float layoutWidth = 1080f;
    private static float layoutHeight = 1080f;

    public static ScreenMetrics getInstance() {
        return instance;
    }

    /** Takes the screen's width as the size of every layout until setMaxSize says otherwise. */
    public static void init(Context context) {
        // The width is used for both sides, so every layout starts square until setMaxSize is
        // called.
        screenWidth = getScreenWidth(context);
        defaultSize = screenWidth;
        onePicSize = screenWidth;
        setMaxSize(screenWidth, screenWidth);
    }

    public static void setMaxSize(float width, float height) {
        layoutWidth = width;
        layoutHeight = height;
        // densityScale follows the width only, never the height.
        densityScale = width;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public float getLayoutWidth() {
        return layoutWidth;
    }

    /** Layout units (1000 across) to pixels of the shown layout. */
    public float scaleLength(float units) {
        // For example, 500 units on a 1080-pixel-wide layout give 540 pixels.
        return units * layoutWidth / 1000f;
    }

    public float toScaledSize(float units) {
        return scaleLength(units);
    }

    public float toPixels(int units) {
        return scaleLength(units);
    }

    /** Layout units to pixels of the screen's width. */
    public float toScreenSize(float units) {
        // This uses the screen's width, not the layout's, so it differs from scaleLength once
        // setMaxSize changes the width.
        return units * screenWidth / 1000f;
    }

    /** The shown layout's size in pixels. */
    public float getWidth() {
        return layoutWidth;
    }

    public float getHeight() {
        return layoutHeight;
    }
}
