package mobi.alriro.brushcanvas;

import android.graphics.Color;

import java.util.Random;

/** One stamp of a ShapeBrushPath: where it sits, which of the brush's images, its turn and scale. */
public class BrushPoint {
    private static final Random random = new Random();
    public final float x, y, scale;
    public final int color = Color.WHITE;
    public final int imageIndex, rotateDegree;

    public BrushPoint(float x, float y, float scale, ShapeBrushRes res) {
        this.x = x;
        this.y = y;
        this.scale = scale;
        // A random image from the rows x columns grid, e.g. 2x3 gives 0 to 5; an empty grid
        // throws.
        this.imageIndex = random.nextInt(res.getRowsCount() * res.getColumnsCount());
        // 0 to 359 degrees.
        this.rotateDegree = random.nextInt(360);
    }
}
