/*
 * Draws a horizontal and a vertical line through the view's centre when switched on, and nothing
 * when off.
 */
package mobi.alriro.textsticker.newText.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The centre lines of the canvas, shown while a dragged item is centred. */
public class ShowCenterLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean show;

    public ShowCenterLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#ff4a90e2"));
        paint.setStrokeWidth(2f);
    }

    public void showLine(boolean show) {
        this.show = show;
        // Redraws so the change shows at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!show) return;
        // Half the width and height give the centre: on a 1080 by 1920 view the lines lie at x 540
        // and y 960.
        canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), paint);
        canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, paint);
    }
}
