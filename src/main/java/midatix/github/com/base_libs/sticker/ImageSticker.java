package midatix.github.com.base_libs.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * A picture sticker: its padding (in dp, for the hit box), its mirror and the centre it had at the
 * last pinch, on top of the brush state of Sticker.
 */
public class ImageSticker extends RemovableSticker {
    private float padding;
    private Matrix flipMatrix = new Matrix();
    private float[] centerPoint = new float[2];

    public ImageSticker(int maxWidth) {
        super(maxWidth);
    }

    /**
     * Converts dp to pixels. For example, 8 dp at density 2 gives 16 px on each side.
     */
    public void setPadding(int padding, float density) {
        this.padding = padding * density;
    }

    public Matrix getFlipMatrix() {
        return flipMatrix;
    }

    public void setFlipMatrix(Matrix flipMatrix) {
        this.flipMatrix = flipMatrix;
    }

    /** The sticker's box on its canvas, grown by its padding. */
    public RectF getBounds() {
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        getPositionMatrix().mapRect(rect);
        // A negative inset grows the box by the padding on all four sides.
        rect.inset(-padding, -padding);
        return rect;
    }

    public float[] getCenterPoint() {
        return centerPoint;
    }

    public void setCenterPoint(float[] centerPoint) {
        this.centerPoint = centerPoint;
    }

    /** Draws mirrored by the flip matrix about the image's centre. */
    @Override
    public void drawInCanvas(Canvas canvas, Matrix matrix) {
        // Moves the centre to the origin, mirrors there, moves it back, then applies the caller's
        // matrix. This way the flip never shifts the sticker.
        Matrix m = new Matrix();
        m.setTranslate(-getWidth() / 2f, -getHeight() / 2f);
        m.postConcat(flipMatrix);
        m.postTranslate(getWidth() / 2f, getHeight() / 2f);
        m.postConcat(matrix);
        super.drawInCanvas(canvas, m);
    }
}
