package midatix.github.com.base_libs.sticker;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

/**
 * An image placed over a picture; maxWidth is the width of the picture it is placed on.
 * Brush strokes (in the image's own coordinates) set its opacity along their path to the brush
 * value: 0 erases it, 100 paints it back, values between leave it part seen;
 * undo and redo move the last stroke between the two lists. picAlpha (0-100) is its opacity.
 */
public class Sticker extends mobi.alriro.lib.sticker.core.Sticker {
    /** One brush stroke: its path, width and the brush value it was drawn with. */
    public static class BrushPath {
        public final Path path;
        public final float width;
        public final int value;

        public BrushPath(Path path, float width, int value) {
            this.path = path;
            this.width = width;
            this.value = value;
        }
    }

    /**
     * Reset to the image's size whenever a new bitmap is set.
     */
    public int boxWidth;
    public int boxHeight;
    private Matrix positionMatrix = new Matrix();
    private int alpha = 100;
    private int picAlpha = 100;
    private int sizeScale = 50;
    private float brushWidth = 50;
    private final List<BrushPath> undoPaths = new ArrayList<>();
    private final List<BrushPath> redoPaths = new ArrayList<>();

    public Sticker(int maxWidth) {
        super(maxWidth);
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        super.setBitmap(bitmap);
        boxWidth = getWidth();
        boxHeight = getHeight();
    }

    /** Where the sticker stands on its canvas (shared with its StickerHolder). */
    public Matrix getPositionMatrix() {
        return positionMatrix;
    }

    void setPositionMatrix(Matrix positionMatrix) {
        this.positionMatrix = positionMatrix;
    }

    /**
     * These return a new identity matrix on each call, so changes made to them are not kept.
     */
    public Matrix getRotateMatrix() { return new Matrix(); }
    public Matrix getScaleMatrix() { return new Matrix(); }
    public Matrix getHorizontalFlipMatrix() { return new Matrix(); }
    public Matrix getVerticalFlipMatrix() { return new Matrix(); }
    public Matrix getOuterRotateMatrix() { return new Matrix(); }
    public Matrix getOuterScaleMatrix() { return new Matrix(); }
    public Matrix getLocalMatrix() { return new Matrix(); }
    public Matrix getTranslateMatrix() { return new Matrix(); }
    public Matrix getDragMatrix() { return new Matrix(); }
    public Matrix getOffsetMatrix() { return new Matrix(); }

    /** The brush value new strokes are drawn with: 0 erases, 100 paints the image back fully. */
    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setBrushMode(int value) {
        setAlpha(value);
    }

    public int getPicAlpha() {
        return picAlpha;
    }

    public void setPicAlpha(int picAlpha) {
        this.picAlpha = picAlpha;
    }

    public int getAlphaProgress() {
        return getPicAlpha();
    }

    public void setAlphaProgress(int progress) {
        setPicAlpha(progress);
    }

    public int getSizeScale() {
        return sizeScale;
    }

    /** Brush width: the progress times the screen scale, in pixels. */
    public void setSizeScale(int progress, float scale) {
        // For example, progress 20 at scale 2.5 gives a 50 px brush. The width is fixed into each
        // stroke when it is added.
        sizeScale = progress;
        brushWidth = progress * scale;
    }

    public void setBrushSize(int progress, float density) {
        setSizeScale(progress, density);
    }

    public float getBrushWidth() {
        return brushWidth;
    }

    public List<BrushPath> getUndoPaths() {
        return undoPaths;
    }

    public List<BrushPath> getRedoPaths() {
        return redoPaths;
    }

    /** A finished stroke with the current brush; it clears what could be redone. */
    public void addBrushPath(Path path) {
        // Width and value are copied when the stroke is added, so later slider changes leave
        // earlier strokes as drawn.
        undoPaths.add(new BrushPath(path, brushWidth, alpha));
        redoPaths.clear();
    }

    /**
     * Moves the newest stroke to redo. An empty list does nothing, and redo mirrors this.
     */
    public void undo() {
        if (!undoPaths.isEmpty()) {
            redoPaths.add(undoPaths.remove(undoPaths.size() - 1));
        }
    }

    public void redo() {
        if (!redoPaths.isEmpty()) {
            undoPaths.add(redoPaths.remove(redoPaths.size() - 1));
        }
    }

    /** The image with its strokes applied, at picAlpha; without strokes the image itself. */
    public Bitmap getBrushedBitmap() {
        // A null or recycled image comes back as it is, and drawInCanvas skips both.
        if (bitmap == null || bitmap.isRecycled() || undoPaths.isEmpty()) {
            return bitmap;
        }
        // A new bitmap is made on every call, so each draw of a stroked sticker allocates one.
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(bitmap, 0, 0, null);
        Paint erase = new Paint(Paint.ANTI_ALIAS_FLAG);
        erase.setStyle(Paint.Style.STROKE);
        erase.setStrokeCap(Paint.Cap.ROUND);
        erase.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        Paint restore = new Paint(erase);
        restore.setXfermode(null);
        // The restore paint fills the stroke with the original pixels through a shader, clamped at
        // the edges.
        restore.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Strokes replay oldest first, so a later stroke overrides an earlier one where they
        // cross.
        for (BrushPath p : undoPaths) {
            erase.setStrokeWidth(p.width);
            // Clearing first makes each stroke set the opacity instead of adding to it.
            canvas.drawPath(p.path, erase);
            // A value of 0 leaves the stroke fully erased.
            if (p.value > 0) {
                restore.setStrokeWidth(p.width);
                // Maps 0-100 to 0-255. For example, 50 gives 127 after integer division.
                restore.setAlpha(p.value * 255 / 100);
                canvas.drawPath(p.path, restore);
            }
        }
        return out;
    }

    @Override
    public void drawInCanvas(Canvas canvas, Matrix matrix) {
        Bitmap b = getBrushedBitmap();
        if (b != null && !b.isRecycled()) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            // picAlpha applies to the whole image after the strokes: 100 gives 255 and 40 gives
            // 102.
            paint.setAlpha(picAlpha * 255 / 100);
            canvas.drawBitmap(b, matrix, paint);
        }
    }
}
