package mobi.alriro.newsticker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page dots under the subscription slides: one dot per slide, the shown slide's dot filled white
 * and the others grey. The dots share the view's width equally.
 */
public class ButtonSubView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int showSize;
    private int pageSelected;

    public ButtonSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowSize(int showSize) {
        this.showSize = showSize;
    }

    public void setPageSelected(int pageSelected) {
        this.pageSelected = pageSelected;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Zero or a negative count draws no dots.
        if (showSize <= 0) return;
        // Each dot gets an equal slot: width 300 with 3 dots gives slot 100 and centres at 50, 150
        // and 250.
        float step = getWidth() / (float) showSize;
        // A quarter of the slot or of the height, whichever is smaller, so dots never touch.
        float radius = Math.min(step, getHeight()) / 4f;
        for (int i = 0; i < showSize; i++) {
            // A pageSelected outside 0..showSize-1 leaves every dot grey.
            paint.setColor(i == pageSelected ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(step * i + step / 2f, getHeight() / 2f, radius, paint);
        }
    }
}
