package midatix.github.com.base_libs.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round colour swatch; with a side set, a ring around it marks it as the chosen colour.
 */
public class MyRoundView extends View {
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean ishasside;

    public MyRoundView(Context context) {
        this(context, null);
    }

    public MyRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill.setColor(Color.WHITE);
        ring.setStyle(Paint.Style.STROKE);
        ring.setColor(Color.WHITE);
        ring.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setColor(int color) {
        fill.setColor(color);
        invalidate();
    }

    public void setIshasside(boolean ishasside) {
        this.ishasside = ishasside;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        float gap = ring.getStrokeWidth() * 2;
        if (ishasside) {
            canvas.drawCircle(cx, cy, radius - ring.getStrokeWidth() / 2, ring);
            canvas.drawCircle(cx, cy, radius - gap, fill);
        } else {
            canvas.drawCircle(cx, cy, radius - gap, fill);
        }
    }
}
