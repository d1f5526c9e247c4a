package app.outline;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * The outline effect of a cut-out layer, in one of a list of colours (picked by index). Each effect
 * is drawn by AiCutProcessor around the cut-out and placed so the cut-out lands where it was;
 * strength (0..1) scales the outline's width.
 */
public class ColorListAdapter {
    private final int[] colors;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Bitmap rainbowBrush;
    private final String text;

    public ColorListAdapter(int[] colors, Bitmap rainbowBrush, String text) {
        this.colors = colors;
        this.rainbowBrush = rainbowBrush;
        this.text = text;
    }

    private int color(int index) {
        // An index outside the list falls back to white rather than throwing.
        return index >= 0 && index < colors.length ? colors[index] : Color.WHITE;
    }

    private static AiCutProcessor processor(Bitmap cutout, float strength) {
        // Builds a new processor, and so a new mask, on every draw. Scale is 2·strength with a
        // floor of 0.1, so strength 0.5 gives scale 1.
        return new AiCutProcessor(cutout, 0, 255, 0, 0, 0, Math.max(0.1f, strength * 2));
    }

    /** Draws an effect bitmap, which has a margin on each side, so the cut-out inside it lines up. */
    private void place(Canvas canvas, Bitmap cutout, Bitmap effect, Matrix matrix) {
        // The width difference is 2·margin. Pre-translating by −margin maps the effect's inner
        // cut-out onto the matrix's cut-out origin.
        float margin = (effect.getWidth() - cutout.getWidth()) / 2f;
        Matrix m = new Matrix(matrix);
        m.preTranslate(-margin, -margin);
        canvas.drawBitmap(effect, m, paint);
    }

    /** Inner kinds draw inside the edge, so a sample picture, when given, fills that band. */
    private Bitmap inner(AiCutProcessor p, int index, Bitmap sample) {
        Bitmap band = p.inLine(color(index));
        if (sample == null) return band;
        // SRC_ATOP paints the sample wherever the copy is non-transparent, which takes in the
        // framed source as well as the band. The sample is stretched to the full framed size.
        Bitmap out = band.copy(Bitmap.Config.ARGB_8888, true);
        Paint fill = new Paint(Paint.FILTER_BITMAP_FLAG);
        fill.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_ATOP));
        new Canvas(out).drawBitmap(sample, null, new android.graphics.Rect(0, 0, out.getWidth(), out.getHeight()), fill);
        return out;
    }

    public void drawRainbow(Canvas canvas, Bitmap cutout, Matrix matrix, float strength) {
        place(canvas, cutout, processor(cutout, strength).rainbow(rainbowBrush), matrix);
    }

    public void drawInLine(Canvas canvas, Bitmap cutout, Matrix matrix, int index, Bitmap sample, float strength) {
        place(canvas, cutout, inner(processor(cutout, strength), index, sample), matrix);
    }

    public void drawInSample(Canvas canvas, Bitmap cutout, Matrix matrix, int index, Bitmap sample, float strength) {
        // Draws exactly as drawInLine does. Only the sample passed in differs.
        place(canvas, cutout, inner(processor(cutout, strength), index, sample), matrix);
    }

    public void drawOutDash(Canvas canvas, Bitmap cutout, Matrix matrix, int index, float strength) {
        place(canvas, cutout, processor(cutout, strength).outlineDash(color(index)), matrix);
    }

    public void drawOutColor(Canvas canvas, Bitmap cutout, Matrix matrix, int index, float strength) {
        place(canvas, cutout, processor(cutout, strength).outlineColor(color(index)), matrix);
    }

    public void drawOutLine(Canvas canvas, Bitmap cutout, Matrix matrix, int index, float strength) {
        place(canvas, cutout, processor(cutout, strength).outlineLine(color(index)), matrix);
    }

    public void drawShadow(Canvas canvas, Bitmap cutout, Matrix matrix, int index, float strength) {
        place(canvas, cutout, processor(cutout, strength).shadow(color(index)), matrix);
    }

    public void drawText(Canvas canvas, Bitmap cutout, Matrix matrix, int index, float strength) {
        // The colour index plays no part. AiCutProcessor.text draws black letters.
        place(canvas, cutout, processor(cutout, strength).text(text), matrix);
    }

    public void drawInLight(Canvas canvas, Bitmap cutout, Matrix matrix, int index, float strength) {
        place(canvas, cutout, processor(cutout, strength).outlineLight(color(index)), matrix);
    }

    /** How far an inner effect reaches into the cut-out. */
    public float measureIn(Bitmap cutout, float strength) {
        Bitmap effect = processor(cutout, strength).getAiCutBitmap();
        // The width difference is 2·margin, so this is margin/4, the width of inLine's band. For
        // example, margin 20 gives 5.
        return (effect.getWidth() - cutout.getWidth()) / 8f;
    }

    /** How far an outer effect reaches beyond the cut-out. */
    public float measureOut(Bitmap cutout, float strength) {
        Bitmap effect = processor(cutout, strength).getAiCutBitmap();
        // Equals the margin, the farthest any outer effect may grow.
        return (effect.getWidth() - cutout.getWidth()) / 2f;
    }

    /** Space kept around the outline. */
    public float getMargin() {
        // Always 0. The effect bitmaps carry their own margin.
        return 0;
    }
}
