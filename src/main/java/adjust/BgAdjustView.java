/*
 * Builds a vertical stack of two seek bars and a "next" button in code, and reports changes to a
 * single listener. Both bars write into one shared PatternChangeBean, so each callback carries the
 * latest alpha and rotation together.
 */
package adjust;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import mobi.alriro.pattern.bean.PatternChangeBean;

/**
 * Adjusts a pattern background: how opaque it is (0..255) and how far its tiles turn (0..360), and
 * a button that steps to the next pattern layout.
 */
public class BgAdjustView extends LinearLayout {
    private AdjustListener adjustListener;
    private final PatternChangeBean bean = new PatternChangeBean();

    public interface AdjustListener {
        void onAdjustChanged(int theme, PatternChangeBean bean);

        void onPatternCycled(int direction);
    }

    public BgAdjustView(Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
        // Alpha starts at the bar's maximum of 255, so the pattern begins fully opaque; the
        // rotation bar starts at its default of 0.
        bean.setAlpha(255);
        SeekBar alpha = new SeekBar(activity);
        alpha.setMax(255);
        alpha.setProgress(255);
        SeekBar rotate = new SeekBar(activity);
        rotate.setMax(360);
        SeekBar.OnSeekBarChangeListener changed = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // One listener serves both bars and tells them apart by identity, so any bar other
                // than alpha counts as rotation. Changes made in code also fire, because fromUser
                // is not checked.
                if (seekBar == alpha) bean.setAlpha(progress);
                else bean.setRotate(progress);
                // The same bean instance is passed on every change, so a receiver that keeps it
                // will see later values.
                if (adjustListener != null) adjustListener.onAdjustChanged(0, bean);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        alpha.setOnSeekBarChangeListener(changed);
        rotate.setOnSeekBarChangeListener(changed);
        Button next = new Button(activity);
        next.setText(">");
        next.setOnClickListener(v -> {
            if (adjustListener != null) adjustListener.onPatternCycled(1);
        });
        addView(alpha);
        addView(rotate);
        addView(next);
    }

    public void setAdjustListener(AdjustListener adjustListener) {
        this.adjustListener = adjustListener;
    }
}
