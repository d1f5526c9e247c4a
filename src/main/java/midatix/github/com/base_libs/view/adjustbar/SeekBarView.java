/*
 * Adds two looks and one listener shape to the platform slider. A centred slider draws a small
 * white bar at value zero over the normal drawing, but only when its range goes below zero. A
 * special slider swaps its progress drawable for a given bitmap, and turning special off restores
 * the platform's horizontal progress drawable. setOnSeekListener turns the platform callbacks into
 * onProgress for each change and onFinished when a touch ends.
 */
package midatix.github.com.base_libs.view.adjustbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The adjust bar's slider. A centred slider marks its middle; a special slider shows a picture
 * (such as a colour gradient) as its track.
 */
public class SeekBarView extends SeekBar {
    public interface OnSeekListener {
        void onProgress(int progress);

        void onFinished(int progress);
    }

    /** The quick adjust screen's name for the same listener. */
    public interface OnSeekBarChangeListener extends OnSeekListener {
    }

    /** The common adjust screens' names for the same listener. */
    public interface OnProgressListener extends OnSeekListener {
    }

    /**
     * A further name for the same listener.
     */
    public interface SeekListener extends OnSeekListener {
    }

    private boolean centerRect;
    private boolean special;
    /**
     * Set to opaque white in the constructor and used only for the zero marker.
     */
    private final Paint markPaint = new Paint();

    public SeekBarView(Context context) {
        this(context, null);
    }

    public SeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markPaint.setColor(0xFFFFFFFF);
    }

    public void setCenterrect(boolean centerRect) {
        this.centerRect = centerRect;
        invalidate();
    }

    public void setSpecial(boolean special) {
        this.special = special;
        // Only the off case resets the drawable; setSpecial(true) alone keeps the current one, so
        // the picture has to come from setSpecialBitmap.
        if (!special) {
            setProgressDrawable(getContext().getDrawable(android.R.drawable.progress_horizontal));
        }
    }

    public boolean isSpecial() {
        return special;
    }

    /** Shows the picture as the track instead of the plain progress line. */
    public void setSpecialBitmap(boolean special, Bitmap bitmap) {
        this.special = special;
        // With a null bitmap only the flag changes, and the current drawable stays.
        if (special && bitmap != null) {
            setProgressDrawable(new BitmapDrawable(getResources(), bitmap));
        }
    }

    public void setSpecialBackground(boolean special, Bitmap bitmap) {
        setSpecialBitmap(special, bitmap);
    }

    public void setOnSeekListener(final OnSeekListener listener) {
        setOnSeekBarChangeListener(listener == null ? null : new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for every progress change, from the user or from setProgress, since
                // fromUser is not checked.
                listener.onProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Reads the value on release, so a drag gives many onProgress calls and one
                // onFinished.
                listener.onFinished(seekBar.getProgress());
            }
        });
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (centerRect && getMin() < 0) {
            // Maps value zero onto the padded track: with min -50, max 50, width 220 and 10 px
            // padding each side, x = 10 + 200 * 50 / 100 = 110.
            float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * (-getMin()) / (float) (getMax() - getMin());
            canvas.drawRect(x - 2, getHeight() / 2f - 8, x + 2, getHeight() / 2f + 8, markPaint);
        }
    }
}
