package mobi.alriro.common.activity;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Recolours one hue band of a bitmap on the CPU. The eight bands are red, orange, yellow, green,
 * cyan, blue, purple and red wine, centred at the hues in BAND_CENTERS; a pixel belongs to the band
 * whose centre is nearest its hue. Grey pixels (no saturation) belong to no band.
 */
public class ImageHelper {
    /**
     * Hue centres in degrees; a centre's index is its band number, the colorType changeColor
     * takes. A hue halfway between two centres goes to the lower index: 45 is orange (1), not
     * yellow (2).
     */
    public static final float[] BAND_CENTERS = {0f, 30f, 60f, 120f, 180f, 240f, 280f, 320f};

    /**
     * A new bitmap where the pixels of the band colorType get their hue turned by hue degrees and
     * their saturation and lightness multiplied by saturation and lum. Null in, null out.
     */
    public static Bitmap changeColor(Bitmap src, float hue, float saturation, float lum, int colorType) {
        if (src == null || src.isRecycled()) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        // One int per pixel is held in memory: a 4000 x 3000 bitmap needs 12 million ints, 48 MB.
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        float[] hsl = new float[3];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            androidx.core.graphics.ColorUtils.colorToHSL(p, hsl);
            // Grey pixels have no hue to match, so they never change.
            if (hsl[1] == 0f || bandOf(hsl[0]) != colorType) {
                continue;
            }
            // The double modulo keeps a turned hue within 0 to 360: 10 turned by -30 gives -20 %
            // 360 = -20, then 340.
            hsl[0] = ((hsl[0] + hue) % 360f + 360f) % 360f;
            // Saturation and lightness are clamped to 0..1 after scaling, so a factor above 1
            // saturates instead of overflowing.
            hsl[1] = Math.min(1f, Math.max(0f, hsl[1] * saturation));
            hsl[2] = Math.min(1f, Math.max(0f, hsl[2] * lum));
            int rgb = androidx.core.graphics.ColorUtils.HSLToColor(hsl);
            // HSLToColor gives an opaque colour; the pixel's own alpha is put back.
            pixels[i] = (rgb & 0x00FFFFFF) | (Color.alpha(p) << 24);
        }
        // The result is always ARGB_8888, whatever the source's config.
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** Index of the band whose centre is nearest the hue (degrees), going round the circle. */
    public static int bandOf(float hue) {
        int best = 0;
        // 360 is above any distance the loop can find (at most 180), so the first centre always
        // replaces it.
        float bestDistance = 360f;
        for (int i = 0; i < BAND_CENTERS.length; i++) {
            float d = Math.abs(hue - BAND_CENTERS[i]);
            // Distances go round the circle: hue 350 is 10 from red's 0, not 350.
            d = Math.min(d, 360f - d);
            if (d < bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        return best;
    }
}
