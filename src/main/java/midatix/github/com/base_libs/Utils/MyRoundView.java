/*
 * A custom view whose colour and ring flag are set through setters. Each setter invalidates, so
 * onDraw repaints from the current state. onDraw sizes both circles from the view's current width
 * and height, so the swatch scales with whatever layout size it gets.
 */
package midatix.github.com.base_libs.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A round swatch of one colour; a ring around it marks the chosen swatch. */
public class MyRoundView extends View {

    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean ishasside;

    public MyRoundView(Context context) {
        this(context, null);
    }

    public MyRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setColor(Color.parseColor("#FF7072"));
        // Two dp in pixels: at density 2.0 the ring is 4px wide.
        ring.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setColor(int color) {
        fill.setColor(color);
        invalidate();
    }

    public int getColor() {
        return fill.getColor();
    }

    /** Whether the ring is drawn. */
    public void setIshasside(boolean ishasside) {
        this.ishasside = ishasside;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Subtracts the stroke width so the ring's stroke stays inside the bounds: a 100x80 view
        // with a 4px stroke gives cx 50, cy 40, radius 36.
        float radius = Math.min(cx, cy) - ring.getStrokeWidth();
        // The fill uses 80% of that radius (28.8 in the example), leaving a gap between swatch and
        // ring.
        canvas.drawCircle(cx, cy, radius * 0.8f, fill);
        if (ishasside) {
            canvas.drawCircle(cx, cy, radius, ring);
        }
    }
}
