package midatix.github.com.base_libs.sticker;

import android.graphics.Matrix;

/**
 * A sticker placed on a MyStickerCanvasView, with the zoom and pan of the view it sits in kept
 * beside its place (scale, move and scale-offset matrices, live and saved).
 */
public class StickerItem extends StickerHolder {
    /**
     * Final, so callers can change this matrix but never replace it.
     */
    private final Matrix scaleMatrix = new Matrix();
    private float scale = 1;
    /**
     * Live matrices are stored as given by their setters; saved ones are stored as copies.
     */
    private Matrix moveMatrix = new Matrix();
    private Matrix savedMoveMatrix = new Matrix();
    private Matrix scaleOffsetMatrix = new Matrix();
    private Matrix savedScaleOffsetMatrix = new Matrix();

    public StickerItem(Sticker sticker) {
        super(sticker, new Matrix(), new Matrix(), new Matrix());
    }

    /** Places the sticker: src, then flip, then rotate, then dst. */
    void place(Matrix src, Matrix dst, Matrix flip, Matrix rotate) {
        // Each postConcat maps after the previous step, so a point goes through src first and dst
        // last. Swapping flip and rotate would mirror about a turned axis.
        Matrix m = getMatrix();
        m.set(src);
        m.postConcat(flip);
        m.postConcat(rotate);
        m.postConcat(dst);
    }

    public int getWidth() {
        return getSticker().getWidth();
    }

    public int getHeight() {
        return getSticker().getHeight();
    }

    /** A copy of where the sticker stands. */
    public Matrix getTransformMatrix() {
        // A copy, so changing the result never moves the sticker.
        return new Matrix(getMatrix());
    }

    public Matrix getScaleMatrix() { return scaleMatrix; }
    public float getScale() { return scale; }
    public void setScale(float scale) { this.scale = scale; }
    public Matrix getMoveMatrix() { return moveMatrix; }
    /**
     * Keeps the caller's matrix itself, so the caller's later changes show here.
     */
    public void setMoveMatrix(Matrix m) { moveMatrix = m; }
    public Matrix getSavedMoveMatrix() { return savedMoveMatrix; }
    /**
     * Copies, so the saved state stays fixed when the caller's matrix changes later.
     */
    public void setSavedMoveMatrix(Matrix m) { savedMoveMatrix = new Matrix(m); }
    public Matrix getScaleOffsetMatrix() { return scaleOffsetMatrix; }
    public void setScaleOffsetMatrix(Matrix m) { scaleOffsetMatrix = m; }
    public Matrix getSavedScaleOffsetMatrix() { return savedScaleOffsetMatrix; }
    public void setSavedScaleOffsetMatrix(Matrix m) { savedScaleOffsetMatrix = new Matrix(m); }
}
