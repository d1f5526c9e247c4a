package midatix.github.com.diy_sticker.brush;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

/**
 * A brush of the cutout mask. The pen paints the mask bitmap (as a shader) along the stroke; the
 * eraser clears it. Finished strokes are kept in one history shared by all brushes, which
 * CutoutView replays for undo and redo; entries past the current history index are dropped when a
 * new stroke is saved.
 */
public abstract class ParentPaint {
    /**
     * Refers to the most recently constructed brush. clear() resets it to null.
     */
    public static ParentPaint instance;
    /**
     * Static, so one history serves every brush. DiyBrushView replays it by index.
     */
    private static final List<GraffitiPath> history = new ArrayList<>();
    private static int historyIndex = 0;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    protected Path path = new Path();
    protected float size = 1f;
    protected boolean eraser;
    private boolean filled;
    private PointF startPoint;
    private float lastX, lastY;

    protected ParentPaint() {
        // Round joins and caps give smooth strokes and round dots.
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        instance = this;
    }

    public static List<GraffitiPath> getHistory() {
        return history;
    }

    public static void setHistoryIndex(int index) {
        historyIndex = index;
    }

    public static void clearHistory() {
        history.clear();
        historyIndex = 0;
    }

    public static void clear() {
        clearHistory();
        instance = null;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setPen() {
        eraser = false;
    }

    public void setEraser() {
        eraser = true;
    }

    public void setBitmap(Bitmap bitmap) {
        paint.setShader(bitmap == null ? null
                : new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    public PointF getStartPoint() {
        return startPoint;
    }

    public void touchDown(float x, float y) {
        path = new Path();
        filled = false;
        path.moveTo(x, y);
        // a dot: a tap without a move still paints
        path.lineTo(x + 0.1f, y + 0.1f);
        startPoint = new PointF(x, y);
        lastX = x;
        lastY = y;
    }

    public void touchMove(float x, float y) {
        // Curves through the previous point to the midpoint. For example, from (0,0) to (10,4),
        // the control point is (0,0) and the curve ends at (5,2).
        path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
        lastX = x;
        lastY = y;
    }

    /** Draws the stroke in progress. */
    public void drawPreview(Canvas canvas) {
        draw(canvas, path, filled);
    }

    /** Draws the finished stroke into the result. */
    public void drawOn(Canvas canvas) {
        // The quads stop at midpoints, so this line reaches the final touch point.
        path.lineTo(lastX, lastY);
        draw(canvas, path, filled);
    }

    /** Fills a closed shape with the brush, as one step. */
    public void fillPath(Canvas canvas, Path shape) {
        path = new Path(shape);
        filled = true;
        draw(canvas, path, true);
    }

    public void saveHistory(boolean eraseMode) {
        // Steps at or past historyIndex are dropped. With 5 steps and index 3, steps 3 and 4 go
        // and the new stroke becomes step 3.
        while (history.size() > historyIndex) {
            history.remove(history.size() - 1);
        }
        history.add(new GraffitiPath(eraseMode ? GraffitiPath.Pen.ERASER : GraffitiPath.Pen.HAND,
                size, new Path(path), filled));
        historyIndex = history.size();
    }

    public void drawHistoryPath(Canvas canvas, int index) {
        // index must be below the history size.
        GraffitiPath step = history.get(index);
        draw(canvas, step.getPath(), step.isFill());
    }

    protected void draw(Canvas canvas, Path stroke, boolean fill) {
        paint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
        // The stroke width has no effect on FILL-style shapes.
        paint.setStrokeWidth(size);
        // CLEAR zeroes the pixels under the path whatever the shader is. Otherwise the mask bitmap
        // shader paints them.
        paint.setXfermode(eraser ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
        canvas.drawPath(stroke, paint);
    }
}
