package sprites;

import android.graphics.Bitmap;

/** The free DIY screen's theme background as it loads: its state, picture (null on error), canvas size and watermark. */
public class ThemeLoadResult {
    /**
     * LOADING and ERROR carry a null bitmap but still the canvas size and watermark flag. SUCCESS
     * with a null bitmap is a canvas without a background.
     */
    public enum Status {LOADING, SUCCESS, ERROR}

    private final Status status;
    private final Bitmap bitmap;
    private final int width;
    private final int height;
    private final boolean showWaterMark;

    public ThemeLoadResult(Status status, Bitmap bitmap, int width, int height, boolean showWaterMark) {
        this.status = status;
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.showWaterMark = showWaterMark;
    }

    public Status getStatus() {
        return status;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isShowWaterMark() {
        return showWaterMark;
    }
}
