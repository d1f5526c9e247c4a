/*
 * Mirrors what is typed into an attached TextDrawer and draws only what that drawer draws, since
 * onDraw never calls the EditText's own drawing. Style setters pass on to the drawer when one is
 * attached and do nothing otherwise. Only some of them redraw, so after the colour, alpha, outline
 * and background calls the caller must invalidate.
 */
package mobi.alriro.lib.instatextview.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import mobi.alriro.lib.instatextview.text.TextDrawer;

/**
 * The edit box of the text editor: keeps the typed text in its TextDrawer and shows the text as
 * the drawer draws it, centred, with a caret after it while the caret flag is on.
 */
public class TextFixedView extends EditText {
    private TextDrawer textDrawer;
    /**
     * On by default; the caret also needs the view to have focus.
     */
    private boolean showCaretFlag = true;
    private final Paint caretPaint = new Paint();

    public TextFixedView(Context context) {
        super(context);
        init();
    }

    public TextFixedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Each finished edit is written into the drawer as the whole string. While no drawer is
     * attached, edits are kept only in the EditText.
     */
    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textDrawer != null) {
                    textDrawer.setTextString(s.toString());
                    invalidate();
                }
            }
        });
    }

    public TextDrawer getTextDrawer() {
        return textDrawer;
    }

    /** Shows the drawer's text for editing; null detaches the drawer and empties the box. */
    public void setTextDrawer(TextDrawer textDrawer) {
        // The field is cleared first because setText fires the watcher. Otherwise the new drawer's
        // text would be written into the old drawer. Then setSelection puts the cursor after the
        // last character.
        this.textDrawer = null;
        String text = textDrawer == null ? "" : textDrawer.getTextString();
        setText(text);
        setSelection(text.length());
        this.textDrawer = textDrawer;
        invalidate();
    }

    public boolean isShowCaretFlag() {
        return showCaretFlag;
    }

    public void setShowCaretFlag(boolean showCaretFlag) {
        this.showCaretFlag = showCaretFlag;
        invalidate();
    }

    /**
     * Sets the EditText's colour and the drawer's colour, which the caret paint later reads. This
     * call does not redraw.
     */
    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        if (textDrawer != null) textDrawer.setTextColor(color);
    }

    /**
     * Changes only the drawer and does not redraw.
     */
    public void setTextAlpha(int alpha) {
        if (textDrawer != null) textDrawer.setTextAlpha(alpha);
    }

    public void setBgAlpha(int alpha) {
        if (textDrawer != null) textDrawer.setBgAlpha(alpha);
    }

    public void setBgImage(Drawable stretch, Drawable left, Drawable top, Drawable right, Drawable bottom) {
        if (textDrawer != null) textDrawer.setImagerDrawable(stretch, left, top, right, bottom);
    }

    public void cleanBgImage() {
        if (textDrawer != null) textDrawer.cleanImagerDrawable();
    }

    public TextDrawer.TEXTALIGN getTextAlign() {
        // With no drawer attached, reports LEFT; getPaintShadowLayer reports NONE in the same
        // case.
        return textDrawer == null ? TextDrawer.TEXTALIGN.LEFT : textDrawer.getTextAlign();
    }

    public void setTextAlign(TextDrawer.TEXTALIGN align) {
        if (textDrawer != null) textDrawer.setTextAlign(align);
        invalidate();
    }

    public TextDrawer.SHADOWALIGN getPaintShadowLayer() {
        return textDrawer == null ? TextDrawer.SHADOWALIGN.NONE : textDrawer.getPaintShadowLayer();
    }

    public void setPaintShadowLayer(TextDrawer.SHADOWALIGN align) {
        if (textDrawer != null) textDrawer.setPaintShadowLayer(align);
        invalidate();
    }

    public void setoutw(float width) {
        if (textDrawer != null) textDrawer.setOutw(width);
    }

    public void setoutcolor(int color) {
        if (textDrawer != null) textDrawer.setOutColor(color);
    }

    /**
     * Only asks for a redraw.
     */
    public void loadImage() {
        invalidate();
    }

    /**
     * Removes the drawer's background drawables and nothing else.
     */
    public void dispose() {
        cleanBgImage();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no drawer, the box draws nothing at all, not even the typed text.
        if (textDrawer == null) {
            return;
        }
        // Centres the drawer's text box. A view 400 wide with text 300 wide gives x = 50; a height
        // of 100 with text 60 high gives y = 20.
        int x = (getWidth() - textDrawer.getTextWidth()) / 2;
        int y = (getHeight() - textDrawer.getTextHeight()) / 2;
        textDrawer.drawInCanvas(canvas, x, y);
        // The caret takes the text colour and a width of 2 dp (4 px at density 2).
        if (showCaretFlag && isFocused()) {
            caretPaint.setColor(textDrawer.getTextColor());
            caretPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            // The caret sits 2 px right of the drawer's text rect and spans its full height.
            int r = textDrawer.getTextRect().right + 2;
            canvas.drawLine(r, textDrawer.getTextRect().top, r, textDrawer.getTextRect().bottom, caretPaint);
        }
    }
}
