package app.common;

import android.graphics.Bitmap;

/** The settings the outline finder works with, sized to the cut-out it is given. */
public class PathState {
    private int thresholdLow = 32;
    private int thresholdHigh = 128;
    private int smoothRadius = 2;
    private int blurRadius = 4;

    /** Scales the radii with the source: 1000 px wide keeps them as they are. */
    public void setSource(Bitmap source) {
        // Scale is the longest side over 1000. 2000 px gives smooth 4 and blur 8; 200 px gives
        // 0.2, and both radii end at 1. The thresholds never change.
        float scale = Math.max(source.getWidth(), source.getHeight()) / 1000f;
        smoothRadius = Math.max(1, Math.round(2 * scale));
        blurRadius = Math.max(1, Math.round(4 * scale));
    }

    public int getThresholdLow() {
        return thresholdLow;
    }

    public int getThresholdHigh() {
        return thresholdHigh;
    }

    public int getSmoothRadius() {
        return smoothRadius;
    }

    public int getBlurRadius() {
        return blurRadius;
    }
}
