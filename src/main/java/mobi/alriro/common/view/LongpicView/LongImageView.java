/*
 * Holds one bitmap and draws it stretched over the view's bounds, notifying a LoadListener each
 * time a bitmap is set.
 */
package mobi.alriro.common.view.LongpicView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import mobi.alriro.common.listener.LoadListener;

/**
 * The captured long picture while it is being edited, drawn over the view's full width and the
 * height set by setLayout.
 */
public class LongImageView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;
    private LoadListener load;

    public LongImageView(Context context) {
        super(context);
    }

    public LongImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoad(LoadListener load) {
        this.load = load;
    }

    /** Makes the view height pixels tall. */
    public void setLayout(int height) {
        // The view must already have layout params, as it does once it is in a parent; otherwise
        // params is null.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
        // The listener is told right after invalidate, before the new picture has been drawn.
        if (load != null) {
            load.loadover();
        }
    }

    /**
     * There is no invalidate here, so the old picture stays on screen until the next redraw.
     */
    public void clear() {
        bitmap = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A recycled bitmap is skipped, since drawing it would throw.
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        }
    }
}
