/*
 * The text brush panel: a single-line text field above a row holding a Pick button, a Palette
 * button and a colour list. Every edit of the field is written straight into the BrushSettings
 * singleton, so the brush always reads the current text. The buttons, the colour list and the
 * keyboard's action key report through the listener; colours picked by the eyedropper come back
 * through setEyedropperColor.
 */
package mobi.alriro.brushcanvas.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import brush.BrushSettings;
import mobi.alriro.textsticker.newText.view.DraggableTextView;
import resource.BitmapSource;

/** The text brush panel: the text written along a stroke, its colour, the eyedropper and the palette. */
public class TextBrushView extends LinearLayout {

    /**
     * onDismiss is what the Pick button reports, and onPanelClosed is what the keyboard's action
     * key reports.
     */
    public interface TextBrushItemClickListener {
        void onPanelClosed();

        void onItemSelected(int index, BitmapSource item);

        void onDismiss();

        void onPaletteRequested();
    }

    public final EditText textInput;
    /** The text sticker the text editor handed back, whose settings the brush follows. */
    public DraggableTextView draggableText;
    /**
     * Kept so setEyedropperColor can mark a colour in the same list the row shows.
     */
    private final BaseBrushView.ColorAdapter adapter;
    private TextBrushItemClickListener listener;

    public TextBrushView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        textInput = new EditText(context);
        textInput.setSingleLine(true);
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including those made by setText, so BrushSettings never
                // lags the field.
                BrushSettings.getInstance().setText(s.toString());
            }
        });
        textInput.setOnEditorActionListener((v, actionId, event) -> {
            if (listener != null) listener.onPanelClosed();
            // Returning false leaves the action unconsumed, so the keyboard's default handling
            // still runs after the listener.
            return false;
        });
        addView(textInput, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout row = new LinearLayout(context);
        Button eyedropper = new Button(context);
        eyedropper.setText("Pick");
        eyedropper.setOnClickListener(v -> {
            if (listener != null) listener.onDismiss();
        });
        row.addView(eyedropper);
        Button palette = new Button(context);
        palette.setText("Palette");
        palette.setOnClickListener(v -> {
            if (listener != null) listener.onPaletteRequested();
        });
        row.addView(palette);
        adapter = new BaseBrushView.ColorAdapter((index, item) -> {
            if (listener != null) listener.onItemSelected(index, item);
        });
        // Zero width with weight 1 gives the colour list whatever width the two buttons leave.
        row.addView(BaseBrushView.colorList(context, adapter), new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        addView(row);
    }

    /**
     * Every callback checks for null, so events before this call are dropped.
     */
    public void setBaseBurshItemClickListener(TextBrushItemClickListener listener) {
        this.listener = listener;
    }

    public void setEyedropperColor(int color) {
        adapter.select(color);
    }

    /** Takes the edited text sticker: its text goes into the input. */
    public void setStrokeTextView(DraggableTextView textView) {
        draggableText = textView;
        // setText fires the TextWatcher, so the sticker's text also becomes the brush's text in
        // BrushSettings.
        textInput.setText(textView.normalText);
    }
}
