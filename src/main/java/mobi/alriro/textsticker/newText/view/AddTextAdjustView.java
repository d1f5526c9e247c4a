/*
 * Builds the whole panel in code: three slider rows, then a row each of alignment, case and style
 * buttons. Sliders and buttons all forward to one SeekBarListener that is set after construction,
 * and each lambda checks for null, so taps before then only change the marks. Button highlight is
 * display state kept by selectGravityIndex, selectAlignment and refreshState, which callers can
 * also use to show the settings of a loaded sticker.
 */
package mobi.alriro.textsticker.newText.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The add-text screen's adjust panel: size, letter and line spacing sliders; alignment (1 right,
 * 2 centre, 3 left); case (1 original, 2 upper, 3 capitalised, 4 lower); bold, italic and
 * underline. Each change is reported to the SeekBarListener.
 */
public class AddTextAdjustView extends LinearLayout {
    public AddTextSeekBarView scaleBar;
    public AddTextSeekBarView letterSpacingBar;
    public AddTextSeekBarView lineSpacingBar;
    public boolean isUnderline;
    public boolean isBold;
    public boolean isItalic;

    /**
     * Index 0 of both arrays stays empty, so the type numbers 1 to 3 and 1 to 4 index them
     * directly.
     */
    private final TextView[] alignButtons = new TextView[4];
    private final TextView[] caseButtons = new TextView[5];
    private final TextView boldButton, italicButton, underlineButton;
    private SeekBarListener listener;

    public AddTextAdjustView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Scale runs 0 to 200 and starts at 100, the middle; the two spacing bars run 0 to 100.
        // The setProgress call here is not reported, since the bar view forwards only user moves.
        scaleBar = addBar(context, 200);
        letterSpacingBar = addBar(context, 100);
        lineSpacingBar = addBar(context, 100);
        scaleBar.setProgress(100);
        // The int progress widens unchanged to the float of onScaleChanged, so 100 arrives as
        // 100.0.
        scaleBar.setOnSeekBarChangeListener(progress -> {
            if (listener != null) listener.onScaleChanged(progress);
        });
        letterSpacingBar.setOnSeekBarChangeListener(progress -> {
            if (listener != null) listener.onLetterSpacingChanged(progress);
        });
        lineSpacingBar.setOnSeekBarChangeListener(progress -> {
            if (listener != null) listener.onLineSpacingChanged(progress);
        });

        LinearLayout alignRow = addRow(context);
        String[] alignNames = {null, "Right", "Center", "Left"};
        // Counting down adds Left first, so the row reads Left, Center, Right while the type
        // numbers run 3, 2, 1.
        for (int i = 3; i >= 1; i--) {
            final int type = i;
            alignButtons[i] = addButton(context, alignRow, alignNames[i], v -> {
                selectGravityIndex(type);
                if (listener != null) listener.onAlignmentChanged(type);
            });
        }

        LinearLayout caseRow = addRow(context);
        String[] caseNames = {null, "Aa", "AA", "Ab Cd", "aa"};
        for (int i = 1; i <= 4; i++) {
            final int index = i;
            caseButtons[i] = addButton(context, caseRow, caseNames[i], v -> {
                // Marks this case button, then runs the callback for index; 4 falls through to the
                // lower-case one.
                selectAlignment(index);
                if (listener == null) return;
                if (index == 1) listener.onOriginalCase();
                else if (index == 2) listener.onUpperCase();
                else if (index == 3) listener.onCapitalize();
                else listener.onLowerCase();
            });
        }

        LinearLayout styleRow = addRow(context);
        boldButton = addButton(context, styleRow, "B", v -> {
            isBold = !isBold;
            refreshState();
            // Bold and italic go out as bit flags, bold 1 and italic 2: both on gives 3, neither
            // gives 0.
            if (listener != null) listener.onTextStyleChanged((isBold ? 1 : 0) | (isItalic ? 2 : 0));
        });
        italicButton = addButton(context, styleRow, "I", v -> {
            isItalic = !isItalic;
            refreshState();
            if (listener != null) listener.onTextStyleChanged((isBold ? 1 : 0) | (isItalic ? 2 : 0));
        });
        underlineButton = addButton(context, styleRow, "U", v -> {
            isUnderline = !isUnderline;
            refreshState();
            // Underline sends -1, which carries no style bits; its state is held only in the
            // public isUnderline field.
            if (listener != null) listener.onTextStyleChanged(-1);
        });
        // Starts with centre alignment and original case marked.
        selectGravityIndex(2);
        selectAlignment(1);
    }

    private AddTextSeekBarView addBar(Context context, int max) {
        AddTextSeekBarView bar = new AddTextSeekBarView(context);
        bar.setSeekbarMax(max);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return bar;
    }

    private LinearLayout addRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView addButton(Context context, LinearLayout row, String text, View.OnClickListener click) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(click);
        // Zero width with weight 1 splits the row evenly among its buttons.
        row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    private static void mark(TextView button, boolean on) {
        // The pink colour marks an active button, white an inactive one.
        button.setTextColor(on ? Color.parseColor("#FF4F7E") : Color.WHITE);
    }

    public void setonSeekBarChangeListener(SeekBarListener listener) {
        this.listener = listener;
    }

    /** Marks the alignment button of type 1 right, 2 centre or 3 left. */
    public void selectGravityIndex(int type) {
        for (int i = 1; i <= 3; i++) mark(alignButtons[i], i == type);
    }

    /** Marks the case button 1 original, 2 upper, 3 capitalised or 4 lower. */
    public void selectAlignment(int caseIndex) {
        for (int i = 1; i <= 4; i++) mark(caseButtons[i], i == caseIndex);
    }

    /** Marks the alignment button that a sticker's gravity stands for. */
    public void setGravity(int gravity) {
        // Keeps only the horizontal bits: Gravity.CENTER (0x11) masks to CENTER_HORIZONTAL and
        // marks centre, while START masks to LEFT's bits and marks left, and END to RIGHT's.
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        // Anything neither right nor left, including no horizontal gravity at all, falls to centre
        // (2).
        selectGravityIndex(horizontal == Gravity.RIGHT ? 1 : horizontal == Gravity.LEFT ? 3 : 2);
    }

    /**
     * Repaints the three style buttons from the public flags; call it after setting isBold,
     * isItalic or isUnderline from outside.
     */
    public void refreshState() {
        mark(boldButton, isBold);
        mark(italicButton, isItalic);
        mark(underlineButton, isUnderline);
    }

    public interface SeekBarListener {
        void onLetterSpacingChanged(int spacing);

        void onUpperCase();

        void onTextStyleChanged(int textTypefaceIndex);

        void onOriginalCase();

        void onScaleChanged(float scale);

        void onLowerCase();

        void onCapitalize();

        void onAlignmentChanged(int gravity);

        void onLineSpacingChanged(int lineSpacing);
    }
}
