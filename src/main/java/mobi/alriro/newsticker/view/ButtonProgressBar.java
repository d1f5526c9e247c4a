/*
 * Each setter stores its value and invalidates. onDraw paints the whole track as a pill, then
 * repaints the same box, cut to the progress fraction of the width, in the fill colour.
 */
package mobi.alriro.newsticker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A download button that fills from the left as progress goes from its minimum to its maximum. */
public class ButtonProgressBar extends View {

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private float min = 0;
    private float max = 100;
    private float progress;

    public ButtonProgressBar(Context context) {
        this(context, null);
    }

    public ButtonProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setColor(Color.parseColor("#E0E0E0"));
        fill.setColor(Color.parseColor("#FF7072"));
    }

    public void setMAX(float max) {
        this.max = max;
        invalidate();
    }

    public void setMIX(float min) {
        this.min = min;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        box.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(box, radius, radius, track);
        // Clamped to 0–1, and 0 when max is not above min; with min 0, max 100, progress 25 and
        // width 200, the fill ends at 50.
        float fraction = max > min ? Math.max(0f, Math.min(1f, (progress - min) / (max - min))) : 0f;
        // box is narrowed only after the track has used it, and onDraw resets it on every draw.
        box.right = getWidth() * fraction;
        canvas.drawRoundRect(box, radius, radius, fill);
    }
}
