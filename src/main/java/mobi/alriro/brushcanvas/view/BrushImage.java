/*
 * An image view drawn through its own matrix, set with setMatrix, which can also shade in
 * translucent black everything outside a rectangle set with setRectF while setMask is on. Each
 * setter invalidates the view, so the next draw uses the new state.
 */
package mobi.alriro.brushcanvas.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image layer of the brush screen, drawn through the canvas's matrix; as a mask it shades what
 * lies outside the picture's rectangle.
 */
public class BrushImage extends AppCompatImageView {
    private final Matrix myMatrix = new Matrix();
    private final Paint maskPaint = new Paint();
    private RectF rectF;
    private boolean mask;

    public BrushImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Black at alpha 0x99, which is 153 of 255 or about 60% coverage.
        maskPaint.setColor(0x99000000);
    }

    public Matrix getMyMatrix() {
        return myMatrix;
    }

    public void setMatrix(Matrix matrix) {
        myMatrix.set(matrix);
        invalidate();
    }

    public void setRectF(RectF rectF) {
        this.rectF = rectF;
        invalidate();
    }

    public void setMask(boolean mask) {
        this.mask = mask;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The matrix is concatenated inside save/restore, so it moves both the image and the mask
        // bands, and the rectangle is read in the matrix's coordinates.
        canvas.concat(myMatrix);
        super.onDraw(canvas);
        if (mask && rectF != null) {
            float w = getWidth(), h = getHeight();
            // Four bands: full-width strips above and below the rectangle, then left and right
            // strips limited to its height, so no area is shaded twice.
            canvas.drawRect(0, 0, w, rectF.top, maskPaint);
            canvas.drawRect(0, rectF.bottom, w, h, maskPaint);
            canvas.drawRect(0, rectF.top, rectF.left, rectF.bottom, maskPaint);
            canvas.drawRect(rectF.right, rectF.top, w, rectF.bottom, maskPaint);
        }
        canvas.restore();
    }
}
