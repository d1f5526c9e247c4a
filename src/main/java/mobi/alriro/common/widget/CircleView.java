package mobi.alriro.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A white dot in the middle of the view showing the brush size: size is its radius in pixels.
 */
public class CircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float size;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setSize(float size) {
        this.size = size;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // size is a radius, so the dot is twice as wide, e.g. size 20 gives a 40 px dot. Dots
        // wider than the view are cut off.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size, paint);
    }
}
