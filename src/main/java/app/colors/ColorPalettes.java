package app.colors;

import android.graphics.Color;

/** The colours the colour pickers offer: white, black, then twelve hues in four shades each. */
public class ColorPalettes {

    public static final ColorPalettes palette = new ColorPalettes();

    private final int[] colors;

    private ColorPalettes() {
        // Each pair is saturation, value. That gives 2 + 12×4 = 50 colours, with hues 30° apart;
        // index 14 is hue 0 in the second shade.
        float[][] shades = {{0.9f, 0.95f}, {0.55f, 0.95f}, {0.9f, 0.6f}, {0.3f, 0.85f}};
        colors = new int[2 + 12 * shades.length];
        colors[0] = Color.WHITE;
        colors[1] = Color.BLACK;
        int i = 2;
        for (float[] shade : shades) {
            for (int hue = 0; hue < 12; hue++) {
                colors[i++] = Color.HSVToColor(new float[]{hue * 30f, shade[0], shade[1]});
            }
        }
    }

    /**
     * This is the shared array itself, so writing into it changes every picker.
     */
    public int[] getColors() {
        return colors;
    }
}
