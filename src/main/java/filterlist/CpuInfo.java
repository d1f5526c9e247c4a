package filterlist;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Tracks for the special sliders, drawn pixel by pixel: 0 grey to full colour (saturation),
 * 1 the colour wheel (hue), 2 black to white (strength).
 */
public class CpuInfo {
    public static final int WIDTH = 360;
    public static final int HEIGHT = 8;

    public static Bitmap createBitmap(int kind) {
        Bitmap b = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        int[] row = new int[WIDTH];
        for (int x = 0; x < WIDTH; x++) {
            // f runs from 0 to 1 across the width. Dividing by WIDTH - 1 (359) makes the last
            // pixel exactly 1.
            float f = x / (float) (WIDTH - 1);
            if (kind == 0) {
                row[x] = Color.HSVToColor(new float[]{0f, f, 1f});
            } else if (kind == 1) {
                // Hue stops at 359, since 360 would wrap back to the red of the first pixel.
                row[x] = Color.HSVToColor(new float[]{f * 359f, 1f, 1f});
            } else {
                int v = Math.round(f * 255);
                row[x] = Color.rgb(v, v, v);
            }
        }
        // Every row is the same, so the one computed row is copied HEIGHT (8) times.
        for (int y = 0; y < HEIGHT; y++) {
            b.setPixels(row, 0, WIDTH, 0, y, WIDTH, 1);
        }
        return b;
    }
}
