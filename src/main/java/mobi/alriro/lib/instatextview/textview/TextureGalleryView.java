/*
 * Shows the textures of the adapter's manager in a Gallery and frames the selected child with a
 * stroke after the children are drawn. A selection, a tap and setPointTo all go through tell,
 * which looks up the TextureRes by position and calls the listener. The listener can therefore
 * hear the same position more than once. Item sizes reach the adapter only when it is a
 * TextureAdapter.
 */
package mobi.alriro.lib.instatextview.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import mobi.alriro.lib.instatextview.resource.TextureRes;
import mobi.alriro.lib.resource.manager.WBManager;

/**
 * A row of textures from its adapter's manager. The texture chosen, by a tap or setPointTo, is
 * framed with the pointer colour and handed to the OnChangedListener.
 */
public class TextureGalleryView extends Gallery {
    private final Paint pointerPaint = new Paint();
    private boolean pointerVisible = true;
    private OnChangedListener listener;

    public TextureGalleryView(Context context) {
        this(context, null);
    }

    public TextureGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointerPaint.setStyle(Paint.Style.STROKE);
        // Stroke of 3 dp, centred on the child's edge, so half of it lies outside the item.
        pointerPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                tell(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tell(position);
            }
        });
    }

    /**
     * Redraws first, so the frame moves to the new selection even when no listener is set or the
     * adapter is of another type.
     */
    private void tell(int position) {
        invalidate();
        if (listener != null && getAdapter() instanceof TextureAdapter) {
            WBManager manager = ((TextureAdapter) getAdapter()).manager;
            listener.onChanged((TextureRes) manager.getRes(position), position);
        }
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    public void setPointerColor(int color) {
        pointerPaint.setColor(color);
        invalidate();
    }

    public void setPointerVisibility(int visibility) {
        // Any value but VISIBLE hides the frame, INVISIBLE and GONE alike.
        pointerVisible = visibility == View.VISIBLE;
        invalidate();
    }

    /** Item size in dip; the last flag is kept for the callers' signature. */
    public void setGalleryItemSize(int width, int height, int spacing, boolean pointerOnTop) {
        // Only a TextureAdapter gets the sizes; the spacing goes to Gallery.setSpacing unchanged
        // either way.
        if (getAdapter() instanceof TextureAdapter) {
            ((TextureAdapter) getAdapter()).setItemSize(width, height);
        }
        setSpacing(spacing);
    }

    /** Chooses the texture at position, as a tap on it does. */
    public void setPointTo(int position) {
        // Positions outside the adapter's range, or no adapter at all, are ignored.
        if (getAdapter() == null || position < 0 || position >= getAdapter().getCount()) return;
        setSelection(position);
        tell(position);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the frame lies on top of them, in the selected child's own
        // bounds.
        super.dispatchDraw(canvas);
        View selected = getSelectedView();
        if (pointerVisible && selected != null) {
            canvas.drawRect(selected.getLeft(), selected.getTop(), selected.getRight(), selected.getBottom(), pointerPaint);
        }
    }

    public interface OnChangedListener {
        void onChanged(TextureRes texture, int position);
    }

    /** Views of a manager's textures, sized by setItemSize. */
    public abstract static class TextureAdapter extends BaseAdapter {
        protected Context context;
        /**
         * Read by tell to turn a position into a texture.
         */
        protected WBManager manager;
        protected int mItemWidth;
        protected int mItemHeight;

        public TextureAdapter(Context context) {
            this.context = context;
        }

        /**
         * Subclasses keep the sizes in mItemWidth and mItemHeight for their item views.
         */
        public abstract void setItemSize(int w, int h);
    }
}
