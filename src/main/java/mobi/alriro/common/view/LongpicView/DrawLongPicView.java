/*
 * Keeps an editable ARGB_8888 copy of a strip and, on each finger move, strokes the finger's path
 * with a shader over the chosen source bitmap, so the painted pixels become the source's pixels at
 * the same place. Touch points are scaled from view to bitmap pixels. Touches do nothing until the
 * strip and the chosen source are both set, and clear drops all three bitmaps.
 */
package mobi.alriro.common.view.LongpicView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * The brush over the visible strip of the long picture. A finger paints the mosaic strip (brush)
 * or the untouched strip (eraser) into a copy of the picture strip, which getBitmp returns.
 */
public class DrawLongPicView extends View {
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Bitmap bitmap;
    private Bitmap mosaicBitmap;
    private Bitmap oldBitmap;
    private boolean mosaic = true;

    public DrawLongPicView(Context context) {
        this(context, null);
    }

    public DrawLongPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Round caps and joins keep a short or sharply turning stroke free of square corners.
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /** True paints mosaic, false erases back to the original picture. */
    public void setPaint(boolean mosaic) {
        this.mosaic = mosaic;
    }

    public void setLayout(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        params.height = height;
        setLayoutParams(params);
    }

    public void setoldBitmap(Bitmap oldBitmap) {
        this.oldBitmap = oldBitmap;
    }

    public void seMosaicBitmap(Bitmap mosaicBitmap) {
        this.mosaicBitmap = mosaicBitmap;
    }

    /** The strip to paint on, cut at scrollY of the scrolled picture; the caller places it back there. */
    public void setBitmap(Bitmap strip, int scrollY) {
        // The copy is mutable, which new Canvas(bitmap) needs when drawing, and it leaves the
        // caller's strip untouched.
        this.bitmap = strip.copy(Bitmap.Config.ARGB_8888, true);
        invalidate();
    }

    public Bitmap getBitmp() {
        return bitmap;
    }

    public void clear() {
        bitmap = null;
        mosaicBitmap = null;
        oldBitmap = null;
    }

    private float scale() {
        // Converts view pixels to bitmap pixels: a 1080 px wide strip in a 540 px wide view gives
        // 2, so a touch at (100, 50) paints at (200, 100). Before layout the width is 0 and 1 is
        // used. Only call this with bitmap set, which onTouchEvent checks first.
        return getWidth() == 0 ? 1f : (float) bitmap.getWidth() / getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The source is picked on every event, so a setPaint call during a stroke changes what the
        // rest of it paints.
        Bitmap source = mosaic ? mosaicBitmap : oldBitmap;
        if (bitmap == null || source == null) {
            return false;
        }
        float s = scale();
        float x = event.getX() * s;
        float y = event.getY() * s;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                // 30 dp measured on screen, turned into bitmap pixels: at density 3 and scale 2
                // the stroke is 180 px wide.
                strokePaint.setStrokeWidth(30 * getResources().getDisplayMetrics().density * s);
                // The shader has no matrix, so source pixel (x, y) lands on strip pixel (x, y);
                // the source must share the strip's size and origin, and CLAMP repeats its edge
                // pixels past that.
                strokePaint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                // The whole path since ACTION_DOWN is stroked again on each move; going over the
                // same pixels from the same source leaves them unchanged.
                new Canvas(bitmap).drawPath(path, strokePaint);
                invalidate();
                break;
            default:
                break;
        }
        // Returning true keeps the MOVE events of this gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }
}
