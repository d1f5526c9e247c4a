package mobi.alriro.common.view.theme;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import mobi.alriro.lib.collage.core.ImageLayout;

/** Draws a frame round the theme slot being edited; touches pass through to the slots below. */
public class ThemeFrameView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ImageLayout imageLayout;

    public ThemeFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // 3 dp stroke, e.g. 9 px at density 3. Half of it falls outside the slot, since strokes
        // are centred on the edge.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#FFC800"));
    }

    /** The slot to frame; null takes the frame away. */
    public void setImageLayout(ImageLayout imageLayout) {
        this.imageLayout = imageLayout;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (imageLayout != null) {
            // The slot's edges are in its parent's coordinates, and they match this view's only
            // when both share one origin.
            canvas.drawRect(imageLayout.getLeft(), imageLayout.getTop(), imageLayout.getRight(), imageLayout.getBottom(), paint);
        }
    }
}
