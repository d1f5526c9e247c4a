package mobi.alriro.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The background picture under the collage: a plain colour or a picture stretched over the card. */
public class Drawborderimg extends AppCompatImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private int color;
    private Bitmap bitmap;
    private boolean isuse;

    public Drawborderimg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A plain colour background; it replaces a picture. */
    public void setColor(int color) {
        this.color = color;
        // A colour clears the picture. setBitmap keeps the colour, so it shows again once the
        // picture is null or recycled.
        this.bitmap = null;
        invalidate();
    }

    /** A picture background; it replaces a colour. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    /** Whether the colour or picture is drawn at all. */
    public void setIsuse(boolean isuse) {
        this.isuse = isuse;
        invalidate();
    }

    /** Draws the background over the whole canvas, whatever its size. */
    public void drawBorder(Canvas canvas) {
        // Uses the canvas size rather than the view's, so the same background fills a canvas of
        // any size.
        draw(canvas, canvas.getWidth(), canvas.getHeight());
    }

    private void draw(Canvas canvas, int width, int height) {
        // Nothing is drawn until setIsuse(true); it starts as false.
        if (!isuse) return;
        if (bitmap != null && !bitmap.isRecycled()) {
            // A null source rect stretches the whole bitmap to the target, without keeping its
            // aspect ratio.
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, width, height), paint);
        } else {
            canvas.drawColor(color);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background goes down first, so the image drawable is painted over it.
        draw(canvas, getWidth(), getHeight());
        super.onDraw(canvas);
    }
}
