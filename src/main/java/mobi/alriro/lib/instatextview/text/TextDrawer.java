/*
 * Holds one text with its drawing state: a fill Paint, a stroke Paint for the outline, an Imager
 * for background drawables, and index fields that only keep the caller's picker positions.
 * getTextWidth and getTextHeight split the text on newlines and pad by the outline width once.
 * drawInCanvas places each line from those same sums, records the box in textRect, draws the
 * Imager, then draws each line's outline and fill. createBitmap sizes a bitmap from those measures
 * and draws into it at 0, 0. Text alpha and background alpha are kept in fields, so later colour
 * or drawable changes do not lose them.
 */
package mobi.alriro.lib.instatextview.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.List;

import mobi.alriro.lib.instatextview.textview.InstaTextView;

/**
 * A text with its look: typeface, colour, alpha, alignment, shadow, outline and the background
 * drawables of its Imager. It measures its lines and draws them, on a canvas or into a bitmap.
 */
public class TextDrawer {
    public enum TEXTALIGN { LEFT, CENTER, RIGHT }

    public enum SHADOWALIGN {
        /**
         * FOODTEXT takes the same offset as RIGHT_BOTTOM, and CENTER falls to the default case,
         * which gives a shadow with zero offset, blurred evenly under the text.
         */
        NONE, CENTER, TOP, RIGHT_TOP, RIGHT, RIGHT_BOTTOM, BOTTOM, LEFT_BOTTOM, LEFT, LEFT_TOP, FOODTEXT
    }

    private final Context context;
    private String textString;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stroke paint for the outline; its typeface and size are copied from paint at each draw, so
     * only width and colour are set on it directly.
     */
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Imager imager = new Imager(this);
    private final Rect textRect = new Rect();
    private TEXTALIGN textAlign = TEXTALIGN.LEFT;
    private SHADOWALIGN paintShadowLayer = SHADOWALIGN.NONE;
    /**
     * These four index fields are only stored and returned here; -1 is the starting value for the
     * three colour indexes.
     */
    private int typefaceIndex = 0;
    private int paintColorIndex = -1;
    private int bgColorIndex = -1;
    private int outpaintindex = -1;
    private int textAlpha = 255;
    private int bgAlpha = 255;
    /**
     * Outline stroke width in pixels, added once to both measured width and height.
     */
    private float outw = 0;
    private boolean isdrawout = false;
    private boolean leftDot = true;

    public TextDrawer(Context context, String textString) {
        this.context = context;
        // Null becomes an empty string, so lines() and createBitmap never see null.
        this.textString = textString == null ? "" : textString;
        float density = context.getResources().getDisplayMetrics().density;
        // 32 dp in pixels: density 2 gives 64 px.
        paint.setTextSize(32 * density);
        paint.setColor(Color.WHITE);
        outPaint.setStyle(Paint.Style.STROKE);
        outPaint.setColor(Color.BLACK);
        List<Typeface> tfList = InstaTextView.getTfList();
        if (tfList != null && !tfList.isEmpty()) {
            // Takes the first shared typeface only if the list was filled before this drawer was
            // made.
            paint.setTypeface(tfList.get(0));
        }
    }

    public Context getContext() {
        return context;
    }

    public String getTextString() {
        return textString;
    }

    public void setTextString(String textString) {
        this.textString = textString == null ? "" : textString;
    }

    public Paint getPaint() {
        return paint;
    }

    public Imager getImager() {
        return imager;
    }

    public Typeface getTypeface() {
        return paint.getTypeface();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public int getTypefaceIndex() {
        return typefaceIndex;
    }

    public void setTypefaceIndex(int typefaceIndex) {
        this.typefaceIndex = typefaceIndex;
    }

    public int getTextColor() {
        // Forces the alpha byte to FF, so 0x80FF0000 reads back as 0xFFFF0000.
        return paint.getColor() | 0xFF000000;
    }

    /** Keeps the text alpha: the colour's own alpha is not used. */
    public void setTextColor(int color) {
        paint.setColor(color);
        // setColor replaces the paint's alpha, so the kept text alpha is put back.
        paint.setAlpha(textAlpha);
    }

    public float getTextSize() {
        return paint.getTextSize();
    }

    public void setTextSize(float size) {
        paint.setTextSize(size);
    }

    public int getPaintColorIndex() {
        return paintColorIndex;
    }

    public void setPaintColorIndex(int paintColorIndex) {
        this.paintColorIndex = paintColorIndex;
    }

    public int getBgColorIndex() {
        return bgColorIndex;
    }

    public void setBgColorIndex(int bgColorIndex) {
        this.bgColorIndex = bgColorIndex;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
        paint.setAlpha(textAlpha);
    }

    public int getBgAlpha() {
        return bgAlpha;
    }

    public void setBgAlpha(int bgAlpha) {
        this.bgAlpha = bgAlpha;
        // Stored as well, because setImagerDrawable reapplies it to new drawables.
        imager.setAlpha(bgAlpha);
    }

    public TEXTALIGN getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(TEXTALIGN textAlign) {
        this.textAlign = textAlign;
    }

    public SHADOWALIGN getPaintShadowLayer() {
        return paintShadowLayer;
    }

    /** Casts a grey shadow toward the given side; NONE removes it. */
    public void setPaintShadowLayer(SHADOWALIGN align) {
        paintShadowLayer = align;
        // Both blur radius and offset are 3 dp: density 2 gives 6 px.
        float d = 3 * context.getResources().getDisplayMetrics().density;
        float dx = 0;
        float dy = 0;
        switch (align) {
            case NONE:
                paint.clearShadowLayer();
                return;
            case TOP: dy = -d; break;
            case RIGHT_TOP: dx = d; dy = -d; break;
            case RIGHT: dx = d; break;
            case RIGHT_BOTTOM: case FOODTEXT: dx = d; dy = d; break;
            case BOTTOM: dy = d; break;
            case LEFT_BOTTOM: dx = -d; dy = d; break;
            case LEFT: dx = -d; break;
            case LEFT_TOP: dx = -d; dy = -d; break;
            default: break;
        }
        // Half-transparent black (alpha 160), for every case except NONE.
        paint.setShadowLayer(d, dx, dy, Color.argb(160, 0, 0, 0));
    }

    public float getOutw() {
        return outw;
    }

    public void setOutw(float outw) {
        this.outw = outw;
        // Stroke is centred on the glyph edge, so half of outw lies outside the glyph.
        outPaint.setStrokeWidth(outw);
    }

    public void setOutColor(int color) {
        outPaint.setColor(color);
    }

    public int getOutpaintindex() {
        return outpaintindex;
    }

    public void setOutpaintindex(int outpaintindex) {
        this.outpaintindex = outpaintindex;
    }

    public boolean isIsdrawout() {
        return isdrawout;
    }

    public void setisdrawout(boolean isdrawout) {
        this.isdrawout = isdrawout;
    }

    public boolean isLeftDot() {
        return leftDot;
    }

    public void setLeftDot(boolean leftDot) {
        this.leftDot = leftDot;
    }

    /** Order: stretched background, left, top, right, bottom; null leaves a place empty. */
    public void setImagerDrawable(Drawable stretch, Drawable left, Drawable top, Drawable right, Drawable bottom) {
        imager.setDrawables(stretch, left, top, right, bottom);
        // New drawables would otherwise not carry the background alpha set earlier.
        imager.setAlpha(bgAlpha);
    }

    public void cleanImagerDrawable() {
        imager.clean();
    }

    private String[] lines() {
        // Limit -1 keeps trailing empty strings, so "a\n" gives two lines and the height counts
        // the empty last one; an empty text gives one empty line.
        return textString.split("\n", -1);
    }

    private float lineHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so this is the full glyph height; font leading is not added.
        return fm.descent - fm.ascent;
    }

    /** Width of the widest line in pixels. */
    public int getTextWidth() {
        float w = 0;
        for (String line : lines()) {
            w = Math.max(w, paint.measureText(line));
        }
        // Lines of 100.2 and 80 px with outw 4 give ceil(104.2) = 105.
        return (int) Math.ceil(w + outw);
    }

    public int getTextHeight() {
        // Line height 40, three lines and outw 4 give 124.
        return (int) Math.ceil(lineHeight() * lines().length + outw);
    }

    /** Where the text was last drawn. */
    public Rect getTextRect() {
        return textRect;
    }

    /** Draws the background and the lines with their top left at x, y. */
    public void drawInCanvas(Canvas canvas, int x, int y) {
        int width = getTextWidth();
        // Set before the Imager draws, so it holds the box of this call.
        textRect.set(x, y, x + width, y + getTextHeight());
        imager.draw(canvas);
        // Subtracting ascent puts the top of the first line at y; the half outline keeps the
        // stroke inside the box.
        float baseline = y - paint.getFontMetrics().ascent + outw / 2f;
        for (String line : lines()) {
            float lw = paint.measureText(line);
            float lx = x + outw / 2f;
            if (textAlign == TEXTALIGN.CENTER) {
                // Width 105, outw 4 and a line of 80 give lx = x + 2 + 10.5.
                lx += (width - outw - lw) / 2f;
            } else if (textAlign == TEXTALIGN.RIGHT) {
                lx += width - outw - lw;
            }
            // Outline goes first, so the fill covers its inner half.
            if (isdrawout && outw > 0) {
                outPaint.setTypeface(paint.getTypeface());
                outPaint.setTextSize(paint.getTextSize());
                canvas.drawText(line, lx, baseline, outPaint);
            }
            canvas.drawText(line, lx, baseline, paint);
            baseline += lineHeight();
        }
    }

    /** The text drawn alone on a transparent bitmap of its own size; null for an empty text. */
    public Bitmap createBitmap() {
        // Only a zero-length text gives null; spaces or a lone "\n" still make a bitmap.
        if (textString.length() == 0) {
            return null;
        }
        // At least one pixel each way, because Bitmap.createBitmap rejects zero sizes.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getTextWidth()), Math.max(1, getTextHeight()),
                Bitmap.Config.ARGB_8888);
        drawInCanvas(new Canvas(bitmap), 0, 0);
        return bitmap;
    }
}
