/*
 * Darkens everything outside a rectangle the size of an attached ImageView, centered in this view,
 * so only that rectangle stays open. setImageview must be called before setRectF, which fills the
 * bounds from both views' current sizes and repaints; draw then paints the dark strips around the
 * rectangle.
 */
package mobi.alriro.newsticker.activity.brush.StickerImage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class BoardBlackView extends View {

    public Paint paint;
    public int maxSize = 1000;
    /**
     * Eight values in x,y order: setRectF writes left at 0 and 2, top at 1 and 7, right at 4 and
     * 6, and bottom at 3 and 5. The caller's array is kept and overwritten in place.
     */
    public float[] rectBounds;

    public ImageView imageView;

    public BoardBlackView(Context context) {
        super(context);
    }

    public BoardBlackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.parseColor("#0E0F0F"));

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        if (rectBounds != null) {
            canvas.drawRect(new RectF(0, 0, rectBounds[0], getHeight()), paint);
            canvas.drawRect(new RectF(0, 0, getWidth(), rectBounds[1]), paint);
            canvas.drawRect(new RectF(0, getHeight(), getWidth(), rectBounds[5]), paint);
            canvas.drawRect(new RectF(rectBounds[4], 0, getWidth(), getHeight()), paint);
        }

    }

    public void setRectF(float[] floats) {
        rectBounds = floats;
        int w = getWidth() / 2;
        int h = getHeight() / 2;
        int width = imageView.getWidth();
        int hw = imageView.getHeight();
        // The halves use integer division. For example, a 1000x800 view with a 400x200 image gives
        // left 300, top 300, right 700 and bottom 500.
        rectBounds[2] = rectBounds[0] = w - width / 2;
        rectBounds[1] = h - hw / 2;
        rectBounds[4] = rectBounds[6] = w + width / 2;
        rectBounds[7] = h - hw / 2;

        rectBounds[5] = rectBounds[3] = h + hw / 2;

        invalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the incoming specs and reports maxSize*6 on both axes, which is 6000 px with the
        // default maxSize.
        setMeasuredDimension(maxSize*6, maxSize*6);
    }


    public void setImageview(ImageView imageView) {
        this.imageView = imageView;
    }
}
