package mobi.alriro.brushcanvas;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

/**
 * One stroke of a brush in view coordinates. It paints the source bitmap (view-sized) along its
 * path, so the stroke reveals the source where it passes.
 */
public class BrushStroke {
    private final Paint paint;
    private final Path path = new Path();
    private float lastX, lastY;

    public BrushStroke(Brush brush) {
        paint = brush.newPaint();
    }

    public void setSourceBitmap(Bitmap source) {
        // The shader works in view coordinates, so the source must be view-sized; CLAMP repeats
        // edge pixels beyond it.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    public void setBrushSize(float size) {
        paint.setStrokeWidth(size);
    }

    public void moveTo(float x, float y) {
        path.moveTo(x, y);
        // A tiny segment, so a tap with no move still draws a dot.
        path.lineTo(x + 0.1f, y + 0.1f);
        lastX = x;
        lastY = y;
    }

    public void lineTo(float x, float y) {
        // Curves to the midpoint, with the last point as control, to smooth corners. The live path
        // ends half a step behind the pointer.
        path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
        lastX = x;
        lastY = y;
    }

    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    /** Draws the stroke onto a canvas in image coordinates: the view's offset removed, then divided by scale. */
    public void drawScaled(Canvas canvas, float offsetX, float offsetY, float scale) {
        canvas.save();
        // Scale, then translate: a point p lands at (p - offset) / scale. E.g. offset 60 and scale
        // 2 take x 260 to 100.
        canvas.scale(1 / scale, 1 / scale);
        canvas.translate(-offsetX, -offsetY);
        Path finished = new Path(path);
        // The copy closes the gap to the last point and leaves the live path unchanged.
        finished.lineTo(lastX, lastY);
        canvas.drawPath(finished, paint);
        canvas.restore();
    }
}
