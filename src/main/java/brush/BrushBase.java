/*
 * Abstract stroke of a brush. Subclasses turn pointer moves into geometry in onMove, using path,
 * pathMeasure, pathPoints, anchor and random, and paint the result in draw. By default a brush has
 * no stamps; addStamp and trimLayer do nothing unless a subclass overrides them.
 */
package brush;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** One stroke of a brush: takes the pointer's moves and draws what they placed. */
public abstract class BrushBase {
    /**
     * Static, so every brush instance of every subclass shares this one matrix.
     */
    static final Matrix matrix = new Matrix();
    protected final Random random = new Random();
    protected final BrushSticker sticker;
    protected final Path path = new Path();
    protected final PathMeasure pathMeasure = new PathMeasure();
    protected final List<PointF> pathPoints = new ArrayList<>();
    protected PointF anchor;
    private BrushType type;

    public BrushBase(BrushSticker sticker) {
        this.sticker = sticker;
    }

    /** Takes the pointer at x,y; true when the stroke changed. */
    public abstract boolean onMove(float x, float y, float pressure);

    public abstract void draw(Canvas canvas);

    public boolean hasStamps() {
        return false;
    }

    public void addStamp(float x, float y) {
    }

    public void trimLayer() {
    }

    public BrushType getType() {
        return type;
    }

    public void setType(BrushType type) {
        this.type = type;
    }

    public String getName() {
        // Empty when no type is set; otherwise the enum constant's name.
        return type == null ? "" : type.name();
    }

    public BrushSticker getResource() {
        return sticker;
    }
}
