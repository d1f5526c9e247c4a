/*
 * Renders its text once into a bitmap sized to the measured text, and builds it again in refresh,
 * which the constructor and updateLayout call. Geometry queries map through matrix, the matrix of
 * the last draw, so they follow the last frame drawn. A selection runs startSelection, then
 * updateSelection while selecting is true, then endSelection; exitEdit and prepareResize stop
 * selecting.
 */
package app.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.TextPaint;

/**
 * A line of text drawn into the sticker's bitmap. While editing, touches pick a character range.
 */
public class TextSticker extends MeasurableSticker {

    private final String text;
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private boolean editing;
    private boolean selecting;
    private int selectionStart;
    private int selectionEnd;

    public TextSticker(int maxWidth, String text) {
        super(maxWidth);
        this.text = text;
        tag = "text_sticker";
        paint.setColor(Color.BLACK);
        paint.setTextSize(48);
        refresh();
    }

    public String getText() {
        return text;
    }

    @Override
    public void refresh() {
        // The width is the measured advance rounded up and held at no less than 1, since
        // createBitmap rejects a zero size, so empty text still gets a 1-pixel bitmap.
        int w = Math.max(1, (int) Math.ceil(paint.measureText(text)));
        TextPaint.FontMetricsInt fm = paint.getFontMetricsInt();
        int h = Math.max(1, fm.bottom - fm.top);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // fm.top is negative, above the baseline, so drawing at y = -fm.top brings the tallest
        // glyph to the top edge. With a top of -45 the baseline sits at 45.
        new Canvas(b).drawText(text, 0, -fm.top, paint);
        setBitmap(b);
    }

    @Override
    public boolean isMeasurable() {
        return true;
    }

    @Override
    public boolean isResizable() {
        return true;
    }

    @Override
    public int[] getOutlinePoints(float density) {
        // The four corners in clockwise order from top-left, as x,y pairs mapped to the screen.
        float[] pts = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
        matrix.mapPoints(pts);
        int[] out = new int[pts.length];
        for (int i = 0; i < pts.length; i++) out[i] = Math.round(pts[i]);
        return out;
    }

    /** The text's box on screen, from the matrix it was last drawn with. */
    public RectF getTextBounds() {
        RectF r = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(r);
        return r;
    }

    public void prepareResize() {
        selecting = false;
    }

    @Override
    public void updateLayout() {
        refresh();
    }

    public void enterEdit() {
        editing = true;
    }

    public void exitEdit() {
        editing = false;
        selecting = false;
    }


    public void setSelecting(boolean selecting) {
        this.selecting = selecting;
    }

    public void startSelection(float x, float y) {
        selectionStart = selectionEnd = offsetAt(x, y);
    }

    public void updateSelection(float x, float y) {
        if (selecting) selectionEnd = offsetAt(x, y);
    }

    public void endSelection() {
        // Orders the ends after a leftward drag: a start of 7 and an end of 3 become 3 and 7.
        if (selectionEnd < selectionStart) {
            int t = selectionStart;
            selectionStart = selectionEnd;
            selectionEnd = t;
        }
    }


    /** Character index under a screen point, found through the inverse of the draw matrix. */
    private int offsetAt(float x, float y) {
        Matrix inverse = new Matrix();
        float[] p = {x, y};
        // When the matrix cannot be inverted, for example at zero scale, the point stays in screen
        // coordinates.
        if (matrix.invert(inverse)) inverse.mapPoints(p);
        if (p[0] <= 0) return 0;
        // breakText counts the characters whose width fits within p[0], which is the index under
        // the point. If each character is 20 wide, x = 50 gives 2, and any point past the end
        // gives the text's length.
        return paint.breakText(text, true, p[0], null);
    }

    public midatix.github.com.base_libs.bean.history.HistoryTextStickeBean getHistoryBean() {
        return historyBean;
    }

    /** Drops the drawn text once the sticker is removed. */
    public void release() {
        Bitmap b = getBitmap();
        // The sticker drops its reference before recycling, so it then reports a size of 0 and
        // draws nothing.
        setBitmap(null);
        if (b != null && !b.isRecycled()) b.recycle();
    }
}
