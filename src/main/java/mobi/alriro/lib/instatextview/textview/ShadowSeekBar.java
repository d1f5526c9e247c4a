/*
 * Draws a grey track of ten evenly spaced dots with a larger white thumb at nowPosition, and maps
 * touches to the nearest dot. setNowPosition moves the thumb silently, while touches call the
 * listener only when the position changes. Turning a position into a shadow is left to the
 * listener.
 */
package mobi.alriro.lib.instatextview.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar of ten shadow positions, one per TextDrawer.SHADOWALIGN before FOODTEXT. Touching it
 * moves the thumb to the nearest position and tells the listener.
 */
public class ShadowSeekBar extends View {
    private static final int POSITIONS = 10;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int nowPosition = 0;
    private onShadowSeekBarListener listener;

    public ShadowSeekBar(Context context) {
        super(context);
    }

    public ShadowSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(onShadowSeekBarListener listener) {
        this.listener = listener;
    }

    /** Moves the thumb without telling the listener. */
    public void setNowPosition(int position) {
        nowPosition = Math.max(0, Math.min(POSITIONS - 1, position));
        invalidate();
    }

    public void loadImage() {
        invalidate();
    }

    public void releaseImage() {
    }

    private float xOf(int position) {
        float r = getHeight() / 2f;
        // Dots run from r, half the height and the thumb's radius, to width minus r: width 300 and
        // height 40 give a step of about 28.9 and put position 9 at 280.
        return r + position * (getWidth() - 2 * r) / (POSITIONS - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        canvas.drawLine(xOf(0), cy, xOf(POSITIONS - 1), cy, paint);
        for (int i = 0; i < POSITIONS; i++) {
            // Dots have a fifth of the half-height as radius, and the thumb half of it, so the
            // thumb covers its dot.
            canvas.drawCircle(xOf(i), cy, cy / 5, paint);
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(xOf(nowPosition), cy, cy / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float step = (xOf(POSITIONS - 1) - xOf(0)) / (POSITIONS - 1);
            // Rounds to the nearest dot: x 60 with step 28.9 gives 1.38, so position 1.
            int position = Math.round((event.getX() - xOf(0)) / step);
            position = Math.max(0, Math.min(POSITIONS - 1, position));
            // Dragging within one slot, or lifting on it, sends nothing.
            if (position != nowPosition) {
                nowPosition = position;
                invalidate();
                if (listener != null) listener.onChanged(position);
            }
            // Consuming DOWN makes the later MOVE and UP events come here.
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface onShadowSeekBarListener {
        void onChanged(int now);
    }
}
