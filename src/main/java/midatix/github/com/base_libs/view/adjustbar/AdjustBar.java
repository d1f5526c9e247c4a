/*
 * Builds its whole layout in code: a slider block, with the value text over a SeekBarView, above a
 * row of Cancel, name and OK. Hosts wire the slider and buttons through setters and set the shown
 * number themselves with setValueText; the bar never updates that text from the slider on its own.
 * An optional BubbleSeekBar is made on first use and inserted at the very top.
 */
package midatix.github.com.base_libs.view.adjustbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import midatix.github.com.base_libs.view.bubbleSeekbar.BubbleSeekBar;

/**
 * The slide-up bar of the adjust screens: a name in the middle, the value above the slider, and
 * Cancel and OK buttons. The slider runs 0..100, or -200..200 around a middle 0 in the centred
 * ("rightdian") form, whose shown value is half the raw one.
 */
public class AdjustBar extends LinearLayout {
    private final TextView cancelButton;
    private final TextView enterButton;
    private final TextView centerText;
    private final TextView valueText;
    private final SeekBarView seekBar;
    private boolean rightdian;
    /** The row of the plain slider; hidden when the bubble slider is used instead. */
    public final LinearLayout seekBarLayout;
    private BubbleSeekBar bubbleSeekBar;

    public AdjustBar(Context context) {
        this(context, null);
    }

    public AdjustBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F2202124"));
        // 12 dp turned into pixels by the screen density, e.g. 36 px at density 3.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        cancelButton = button(context, "Cancel");
        centerText = new TextView(context);
        centerText.setTextColor(Color.WHITE);
        centerText.setGravity(Gravity.CENTER);
        enterButton = button(context, "OK");
        top.addView(cancelButton);
        // Zero width with weight 1 lets the name take all the room the two buttons leave, keeping
        // it between them.
        top.addView(centerText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        top.addView(enterButton);

        valueText = new TextView(context);
        valueText.setTextColor(Color.WHITE);
        valueText.setGravity(Gravity.CENTER);
        seekBar = new SeekBarView(context);
        seekBar.setMax(100);

        seekBarLayout = new LinearLayout(context);
        seekBarLayout.setOrientation(VERTICAL);
        seekBarLayout.addView(valueText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBarLayout.addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The slider block is added before the button row, so it sits on top; useBubbleSeekBar
        // later inserts at index 0, above both.
        addView(seekBarLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView button(Context context, String word) {
        TextView b = new TextView(context);
        b.setText(word);
        b.setTextColor(Color.parseColor("#FFD54F"));
        // This padding is in raw pixels, unlike the bar's density-scaled padding.
        b.setPadding(24, 12, 24, 12);
        return b;
    }

    public SeekBarView getAdjust_seek_bar() {
        return seekBar;
    }

    /** Centred form: raw -200..200 around 0. */
    public void setRightdian(boolean rightdian) {
        this.rightdian = rightdian;
        if (rightdian) {
            seekBar.setMax(200);
            seekBar.setMin(-200);
        } else {
            // Leaving the centred form resets only the minimum to 0; the maximum stays 200 until
            // setmax is called.
            seekBar.setMin(0);
        }
    }

    public void setmax(int max) {
        seekBar.setMax(max);
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    /** Adds the 0..200 bubble slider above the name row, for effect strengths. */
    public void useBubbleSeekBar() {
        // Made once, and later calls reuse the same bar, so setProgress200 and
        // setAdjust_seek_bar200 may come in any order.
        if (bubbleSeekBar == null) {
            bubbleSeekBar = new BubbleSeekBar(getContext());
            bubbleSeekBar.setMax(200);
            addView(bubbleSeekBar, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public BubbleSeekBar getBubbleSeekBar() {
        return bubbleSeekBar;
    }

    public void setProgress200(int progress) {
        useBubbleSeekBar();
        bubbleSeekBar.setProgress(progress);
    }

    public void setAdjust_seek_bar200(BubbleSeekBar.OnProgressChangedListener listener) {
        useBubbleSeekBar();
        bubbleSeekBar.setOnProgressChangedListener(listener);
    }

    public void setValueText(int value) {
        // Shows the number exactly as passed, with no scaling from the slider range.
        valueText.setText(String.valueOf(value));
    }

    public void setCentertv(String text) {
        centerText.setText(text);
    }

    /**
     * Only the plain slider gets this listener; the bubble slider's goes through
     * setAdjust_seek_bar200.
     */
    public void setAdjust_seek_bar(SeekBarView.OnSeekListener listener) {
        seekBar.setOnSeekListener(listener);
    }

    public void setBtn_adjust_enter(View.OnClickListener listener) {
        enterButton.setOnClickListener(listener);
    }

    public void setBtn_adjust_cancel(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    /**
     * The OK button view itself, the only button a host can reach directly; Cancel is reached only
     * through its click setter.
     */
    public View getBtn_adjust_enter() {
        return enterButton;
    }
}
