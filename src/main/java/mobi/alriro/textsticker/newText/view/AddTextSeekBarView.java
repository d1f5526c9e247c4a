/*
 * Lays out one horizontal row: a 24 dp icon, a label sized to its text, and a seek bar that takes
 * all remaining width. Only moves made by the user reach the AddTextSeekBarListener, so
 * setProgress from code never echoes back to its caller.
 */
package mobi.alriro.textsticker.newText.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;

/** One labelled slider of the text panels: an icon, a name and a seek bar that reports its value. */
public class AddTextSeekBarView extends LinearLayout {
    private final ImageView icon;
    private final TextView label;
    private final SeekBar seekBar;
    private AddTextSeekBarListener listener;

    public AddTextSeekBarView(Context context) {
        this(context, null);
    }

    public AddTextSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(SizeUtils.dp2px(24f), SizeUtils.dp2px(24f)));
        label = new TextView(context);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // fromUser filters out progress changes made in code; a drag reports every
                // intermediate value, not just the final one.
                if (fromUser && listener != null) listener.onProgressChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    /**
     * Only one listener is kept; a new call replaces the old one.
     */
    public void setOnSeekBarChangeListener(AddTextSeekBarListener listener) {
        this.listener = listener;
    }

    public void setEnable(boolean enable) {
        seekBar.setEnabled(enable);
        // Disables only the bar but dims the whole row, icon and label included, to 40 percent.
        setAlpha(enable ? 1f : 0.4f);
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    public void setSeekbarMax(int max) {
        seekBar.setMax(max);
    }

    public void setIcon(int resId) {
        icon.setImageResource(resId);
    }

    /**
     * Takes a string resource id, not text.
     */
    public void setText(int resId) {
        label.setText(resId);
    }

    public interface AddTextSeekBarListener {
        void onProgressChanged(int progress);
    }
}
