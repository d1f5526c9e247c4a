/*
 * Builds a mask of the cut-out once, in the constructor; each public style method then makes fresh
 * bitmaps from it. grown tints and spreads the mask, ring and filled cut or fill that layer, and
 * framed lays the source on top. Every layer has the same size, the source plus margin on each
 * side, with the source at (margin, margin), so layers stack at the origin without offsets.
 */
package app.outline;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

/**
 * Draws outlines around a cut-out (a bitmap transparent outside its subject). The subject is the
 * set of pixels whose alpha is above the alpha threshold; outlines grow outward from it by
 * stamping its mask at offsets around a circle. Every result has a margin on each side so that the
 * outline fits.
 */
public class AiCutProcessor {
    private final Bitmap source;
    private final Bitmap mask;
    private final int margin;
    private final boolean valid;
    private Bitmap aiCutBitmap;

    public AiCutProcessor(Bitmap source, int thresholdLow, int thresholdHigh, int smoothRadius,
                          int alphaThreshold, int blurRadius, float scale) {
        this.source = source;
        // The margin scales with the larger side. A 400x300 source with blurRadius 0 and scale 1
        // gets 400/40 = 10; any result under 4 is raised to 4.
        this.margin = Math.max(4, Math.round((Math.max(source.getWidth(), source.getHeight()) / 40f + blurRadius) * scale));
        int w = source.getWidth(), h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        boolean any = false;
        for (int i = 0; i < pixels.length; i++) {
            // Only alpha strictly above alphaThreshold counts as subject, so with a threshold of 0
            // any pixel that is not fully transparent counts. The mask stores each subject pixel
            // as opaque white.
            boolean in = Color.alpha(pixels[i]) > alphaThreshold;
            any |= in;
            pixels[i] = in ? Color.WHITE : Color.TRANSPARENT;
        }
        valid = any;
        mask = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        aiCutBitmap = framed(null);
    }

    public boolean isValid() {
        return valid;
    }

    public Bitmap getAiCutBitmap() {
        return aiCutBitmap;
    }

    /** The source on a canvas with the margin, over the given layer if any. */
    private Bitmap framed(Bitmap under) {
        Bitmap out = Bitmap.createBitmap(source.getWidth() + 2 * margin, source.getHeight() + 2 * margin, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // The layer is drawn at the origin, so it must already be framed-size with the subject at
        // (margin, margin), as grown's output is.
        if (under != null) canvas.drawBitmap(under, 0, 0, null);
        canvas.drawBitmap(source, margin, margin, null);
        return out;
    }

    /** The mask grown by radius, in the given colour, on the framed canvas. */
    private Bitmap grown(int radius, int color) {
        Bitmap out = Bitmap.createBitmap(source.getWidth() + 2 * margin, source.getHeight() + 2 * margin, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint();
        // Alpha is forced to full and SRC_IN keeps only the mask's shape, so each stamp is a solid
        // copy of the subject in that colour.
        paint.setColorFilter(new PorterDuffColorFilter(color | 0xFF000000, PorterDuff.Mode.SRC_IN));
        int steps = 24;
        // Stamping at 24 points, 15 degrees apart on a circle of the radius, plus once at the
        // centre, spreads the shape about radius pixels outward. A radius of 0 stamps the same
        // spot every time.
        for (int i = 0; i < steps; i++) {
            double a = 2 * Math.PI * i / steps;
            canvas.drawBitmap(mask, margin + (float) (radius * Math.cos(a)), margin + (float) (radius * Math.sin(a)), paint);
        }
        canvas.drawBitmap(mask, margin, margin, paint);
        return out;
    }

    /** The band between the mask grown by inner and by outer. */
    private Bitmap ring(int inner, int outer, int color) {
        Bitmap band = grown(outer, color);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // DST_OUT clears every pixel where the smaller growth is opaque, leaving only the band.
        new Canvas(band).drawBitmap(grown(inner, Color.WHITE), 0, 0, paint);
        return band;
    }

    private Bitmap filled(Bitmap layer, Bitmap pattern) {
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        // SRC_IN keeps the layer's shape but takes its colour from the tiled pattern, which
        // repeats from the layer's top-left corner.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        new Canvas(layer).drawRect(0, 0, layer.getWidth(), layer.getHeight(), paint);
        return layer;
    }

    public Bitmap outlineLine(int color) {
        return framed(grown(Math.max(2, margin / 4), color));
    }

    public Bitmap outlineColor(int color) {
        return framed(grown(margin * 3 / 4, color));
    }

    public Bitmap outlineDash(int color) {
        // The dashes are a checkerboard: a tile twice size wide with white squares in two opposite
        // corners, and DST_IN keeps the band only under those squares. A margin of 12 gives a size
        // of 6 and a band from 4 to 6.
        int size = Math.max(4, margin / 2);
        Bitmap dashes = Bitmap.createBitmap(size * 2, size * 2, Bitmap.Config.ARGB_8888);
        Paint dash = new Paint();
        dash.setColor(Color.WHITE);
        new Canvas(dashes).drawRect(0, 0, size, size, dash);
        new Canvas(dashes).drawRect(size, size, 2 * size, 2 * size, dash);
        Bitmap band = ring(margin / 3, margin / 2, color);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(dashes, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        new Canvas(band).drawRect(0, 0, band.getWidth(), band.getHeight(), paint);
        return framed(band);
    }

    /** A band of the colour just inside the subject's edge. */
    public Bitmap inLine(int color) {
        Bitmap out = framed(null);
        Bitmap inside = grown(0, color);
        Paint cut = new Paint();
        cut.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        int r = Math.max(2, margin / 4);
        Bitmap core = grown(0, Color.WHITE);
        Canvas coreCanvas = new Canvas(core);
        // Each pass keeps only the pixels of core that stay inside the mask shifted by r in one of
        // 24 directions, so core ends up as the subject shrunk by about r.
        for (int i = 0; i < 24; i++) {
            double a = 2 * Math.PI * i / 24;
            coreCanvas.drawBitmap(grown(0, Color.WHITE), (float) (r * Math.cos(a)), (float) (r * Math.sin(a)), cut);
        }
        Paint out2 = new Paint();
        out2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Removing the shrunk core from the tinted subject leaves a band about r wide inside the
        // edge, which is then drawn over the source.
        new Canvas(inside).drawBitmap(core, 0, 0, out2);
        new Canvas(out).drawBitmap(inside, 0, 0, null);
        return out;
    }

    public Bitmap outlineLight(int color) {
        Bitmap glow = grown(margin * 3 / 4, color);
        Bitmap soft = Bitmap.createBitmap(glow.getWidth(), glow.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // The wide glow goes down at 140 of 255 opacity, with a narrower full-strength growth over
        // it, giving a solid core that fades outward.
        paint.setAlpha(140);
        new Canvas(soft).drawBitmap(glow, 0, 0, paint);
        new Canvas(soft).drawBitmap(grown(margin / 3, color), 0, 0, null);
        return framed(soft);
    }

    public Bitmap shadow(int color) {
        Bitmap shade = Bitmap.createBitmap(source.getWidth() + 2 * margin, source.getHeight() + 2 * margin, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color | 0xFF000000, PorterDuff.Mode.SRC_IN));
        paint.setAlpha(120);
        // The shadow is a single copy of the mask, shifted down and right by half the margin and
        // drawn at alpha 120.
        new Canvas(shade).drawBitmap(mask, margin + margin / 2f, margin + margin / 2f, paint);
        return framed(shade);
    }

    public Bitmap emoji(Bitmap pattern) {
        return framed(filled(grown(margin * 3 / 4, Color.WHITE), pattern));
    }

    public Bitmap text(String text) {
        Bitmap layer = grown(margin * 3 / 4, Color.WHITE);
        // The tile has one margin-wide cell per character, with black letters on a transparent
        // ground, so after filling, the outline shows only as tiled letters. An empty text still
        // gets a 1-pixel tile.
        Bitmap letters = Bitmap.createBitmap(Math.max(1, margin * text.length()), Math.max(1, margin), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(margin * 0.8f);
        new Canvas(letters).drawText(text, 0, margin * 0.8f, paint);
        return framed(filled(layer, letters));
    }

    public Bitmap rainbow(Bitmap brush) {
        return framed(filled(grown(margin / 2, Color.WHITE), brush));
    }
}
