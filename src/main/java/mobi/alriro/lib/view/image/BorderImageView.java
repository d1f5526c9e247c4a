/*
 * Center-crops the picture, then strokes a white rectangle over the view's edges after the image
 * is drawn, so the frame stays on top of it.
 */
package mobi.alriro.lib.view.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image view that fills its image to its size and draws a thin frame around it. */
public class BorderImageView extends ImageView {
    private final Paint borderPaint = new Paint();

    public BorderImageView(Context context) {
        this(context, null);
    }

    public BorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        // One dp in pixels, for example 3 px at density 3.0.
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Ending at width-1 and height-1 puts the right and bottom lines on the last pixel inside
        // the view.
        canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, borderPaint);
    }
}
