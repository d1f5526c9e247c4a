package mobi.alriro.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Guide lines over the DIY canvas while a sticker is dragged: a line through the sticker's centre,
 * and the canvas's centre lines when the sticker's centre meets them.
 */
public class MaskView extends View {
    /**
     * One paint serves the drag guide and both centre lines, so they always share colour and
     * width.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean shown;
    private float x;
    private float y;
    private boolean vertical;
    private boolean verticalLine;
    private boolean horizontalLine;

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#ff4a90e2"));
        paint.setStrokeWidth(2f);
    }

    /** Shows the guide through (x, y): up and down when vertical, across otherwise. */
    public void showMask(float x, float y, boolean vertical) {
        this.x = x;
        this.y = y;
        this.vertical = vertical;
        shown = true;
        invalidate();
    }

    public void setVerticalLineShow(boolean show) {
        verticalLine = show;
        invalidate();
    }

    public void setHorizontalLineShow(boolean show) {
        horizontalLine = show;
        invalidate();
    }

    /**
     * Also clears both centre lines, so the next showMask does not bring back centre lines from
     * the last drag.
     */
    public void hideMask() {
        shown = false;
        verticalLine = false;
        horizontalLine = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The centre lines draw only along with the drag guide: setVerticalLineShow(true) alone
        // shows nothing until showMask.
        if (!shown) return;
        if (vertical) {
            canvas.drawLine(x, 0, x, getHeight(), paint);
        } else {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        // Float halves put the line on a half pixel for odd sizes, e.g. width 101 gives x 50.5.
        if (verticalLine) canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), paint);
        if (horizontalLine) canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, paint);
    }
}
