package app.outline;

import android.graphics.Bitmap;

/**
 * The outline traced around a cut-out, which a cut-out image keeps until its bitmaps change: each
 * style of the outline panel drawn round it, in the picked colour.
 */
public class CutPath extends AiCutProcessor {
    public CutPath(Bitmap cutout) {
        super(cutout, 0, 255, 0, 0, 0, 1f);
    }

    public Bitmap drawInLight(int color) {
        return outlineLight(color);
    }

    public Bitmap drawShadow(int color) {
        return shadow(color);
    }

    public Bitmap drawOutLine(int color) {
        return outlineLine(color);
    }

    public Bitmap drawInLine(int color) {
        return inLine(color);
    }

    public Bitmap drawOutColor(int color) {
        return outlineColor(color);
    }

    public Bitmap drawOutDash(int color) {
        return outlineDash(color);
    }

    public Bitmap drawEmoji(Bitmap pattern) {
        return emoji(pattern);
    }

    public Bitmap drawText(String text) {
        return text(text);
    }

    public Bitmap drawRainbow(Bitmap brush) {
        return rainbow(brush);
    }
}
