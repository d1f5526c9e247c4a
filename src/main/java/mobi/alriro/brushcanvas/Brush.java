package mobi.alriro.brushcanvas;

import android.graphics.Paint;

/** The settings of a reveal brush: a round, soft-edged stroke of the given size. */
public class Brush {
    /**
     * The default stroke width, in the canvas's pixels.
     */
    private float size = 40f;

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    /** A paint for a stroke of this brush. */
    public Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        // Round caps and joins give a tap a dot and keep corners free of spikes.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(size);
        return paint;
    }
}
