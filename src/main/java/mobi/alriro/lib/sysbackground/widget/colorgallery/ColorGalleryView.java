/*
 * Draws every palette entry side by side from x = 0 and relies on the view's own scroll offset to
 * show the part in reach. A drag changes that offset within the content width; a release that
 * moved less than half an item counts as a tap and goes through setPointTo, which stores the
 * index, redraws and notifies the listener.
 */
package mobi.alriro.lib.sysbackground.widget.colorgallery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import mobi.alriro.lib.sysbackground.color.SysColors;
import mobi.alriro.lib.sysbackground.widget.listener.OnColorChangedListener;

/**
 * A row of the SysColors palette. A tap, or setPointTo, points at one colour, marks it with the
 * pointer and tells the listener. Dragging scrolls the row.
 */
public class ColorGalleryView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangedListener listener;
    /**
     * Sizes in pixels; they stay 40 until setGalleryItemSize converts dp values.
     */
    private int itemWidth = 40;
    private int itemHeight = 40;
    private int spacing = 0;
    /**
     * -1 means no colour is marked.
     */
    private int pointer = -1;
    private int pointerColor = Color.WHITE;
    private boolean pointerVisible = true;
    private float downX;
    private float lastX;

    public ColorGalleryView(Context context) {
        super(context);
    }

    public ColorGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public void setPointerColor(int color) {
        pointerColor = color;
        invalidate();
    }

    public void setPointerVisibility(int visibility) {
        pointerVisible = visibility == View.VISIBLE;
        invalidate();
    }

    /** Item size in dp; the last flag is kept for the callers' signature. */
    public void setGalleryItemSize(int width, int height, int spacing, boolean pointerOnTop) {
        float density = getResources().getDisplayMetrics().density;
        // Example: 30 dp at density 2 gives 60 px; the floor of 1 keeps the tap index division
        // from dividing by zero.
        itemWidth = Math.max(1, (int) (width * density));
        itemHeight = Math.max(1, (int) (height * density));
        this.spacing = (int) (spacing * density);
        invalidate();
    }

    /** Points at the palette index and tells the listener its colour; out-of-range is ignored. */
    public void setPointTo(int index) {
        if (index < 0 || index >= SysColors.length) return;
        pointer = index;
        invalidate();
        // The listener is told even when the index is the one already marked.
        if (listener != null) {
            listener.onColorChanged(SysColors.getColor(index));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centres the row vertically; top goes negative when the items are taller than the view.
        int top = (getHeight() - itemHeight) / 2;
        for (int i = 0; i < SysColors.length; i++) {
            int left = i * (itemWidth + spacing);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(SysColors.getColor(i));
            canvas.drawRect(left, top, left + itemWidth, top + itemHeight, paint);
            if (i == pointer && pointerVisible) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(3);
                paint.setColor(pointerColor);
                // Inset by one pixel so the stroke stays inside the item.
                canvas.drawRect(left + 1, top + 1, left + itemWidth - 1, top + itemHeight - 1, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Farthest scroll: content width minus view width, or 0 when the whole row fits.
                int max = Math.max(0, SysColors.length * (itemWidth + spacing) - getWidth());
                // Moving the finger left raises the scroll offset and shows later colours.
                int x = (int) (getScrollX() + lastX - event.getX());
                scrollTo(Math.max(0, Math.min(max, x)), 0);
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) < itemWidth / 2f) {
                    // Example: items 60 px wide, no spacing, scroll 120 and a tap at 75 give
                    // (75+120)/60 = 3; a tap past the last item gives an index that setPointTo
                    // ignores.
                    setPointTo((int) ((event.getX() + getScrollX()) / (itemWidth + spacing)));
                }
                return true;
        }
        // getAction is not masked, so the pointer down and up of further fingers land here.
        return super.onTouchEvent(event);
    }
}
