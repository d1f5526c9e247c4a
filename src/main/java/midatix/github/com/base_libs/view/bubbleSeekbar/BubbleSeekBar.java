/*
 * Wraps the platform slider so one listener hears three events: each progress change, the value
 * when a touch ends, and a final report after each change. The float progress it passes is always
 * the whole-number progress.
 */
package midatix.github.com.base_libs.view.bubbleSeekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** A slider that reports its progress while moving, when let go, and at the end of each change. */
public class BubbleSeekBar extends SeekBar {
    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressChangedListener(final OnProgressChangedListener listener) {
        setOnSeekBarChangeListener(listener == null ? null : new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Both calls run on every change, in this order, including changes made through
                // setProgress, which arrive with fromUser false.
                listener.onProgressChanged(BubbleSeekBar.this, progress, progress, fromUser);
                listener.getProgressOnFinally(BubbleSeekBar.this, progress, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Runs once per touch, with the progress at release.
                listener.getProgressOnActionUp(BubbleSeekBar.this, seekBar.getProgress(), seekBar.getProgress());
            }
        });
    }

    /** The slider keeps whole steps: a fractional progress is rounded to the nearest one. */
    public void setProgress(float progress) {
        // Math.round rounds halves up, so 2.5 becomes 3 and -2.5 becomes -2.
        setProgress(Math.round(progress));
    }
}
