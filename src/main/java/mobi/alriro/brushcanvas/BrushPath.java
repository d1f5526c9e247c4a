package mobi.alriro.brushcanvas;

import android.graphics.Canvas;

/** One stroke of a BrushRes: takes the pointer's points and draws them. */
public abstract class BrushPath {
    protected final BrushRes brushRes;

    public BrushPath(BrushRes brushRes) {
        this.brushRes = brushRes;
    }

    /**
     * Call once to start a stroke, then addNextPoint for each further point.
     */
    public abstract void addFirstPoint(float x, float y);

    public abstract void addNextPoint(float x, float y);

    /** Takes the pointer at x,y; true when it was far enough to add a point. */
    public abstract boolean isshoulddraw(float x, float y, float pressure);

    /**
     * Returns a copy with coordinates scaled about the pivot.
     */
    public abstract BrushPath copyAndScaleCoords(float scale, float pivotX, float pivotY);

    public abstract void draw(Canvas canvas);
}
