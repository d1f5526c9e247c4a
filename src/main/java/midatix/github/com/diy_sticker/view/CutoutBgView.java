package midatix.github.com.diy_sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the photo under the cutout, fitted and centred in the view. paddingX/paddingY are the
 * gaps between the view edges and the fitted photo, so a view-sized result cropped by them holds
 * exactly the photo; marginX/marginY are the fixed margins kept around it.
 */
public class CutoutBgView extends View {
    /**
     * Static: shared by every instance, so the latest setImage on any view sets them for all
     * readers.
     */
    public static float paddingX;
    public static float paddingY;
    public static float marginX;
    public static float marginY;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();
    private Matrix matrix = new Matrix();
    private Bitmap bitmap;

    public CutoutBgView(Context context) {
        this(context, null);
    }

    public CutoutBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 20 dp; every new view resets the shared margins.
        marginX = marginY = context.getResources().getDisplayMetrics().density * 20;
    }

    /** Fits the photo into a width x height view inside the margins and returns its rect. */
    public RectF setImage(Bitmap bitmap, int width, int height) {
        this.bitmap = bitmap;
        // Fit inside the margins, keeping the aspect. E.g. a 1080x1920 view at density 3 has 60 px
        // margins; a 2000x1000 photo gets scale min(960/2000, 1800/1000) = 0.48, so 960x480, with
        // paddingX 60 and paddingY 720.
        float scale = Math.min((width - 2 * marginX) / bitmap.getWidth(), (height - 2 * marginY) / bitmap.getHeight());
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        paddingX = (width - w) / 2;
        paddingY = (height - h) / 2;
        rectF.set(paddingX, paddingY, paddingX + w, paddingY + h);
        invalidate();
        return rectF;
    }

    public RectF getRectF() {
        return rectF;
    }

    public void setMatrix(Matrix matrix) {
        // Kept by reference, not copied.
        this.matrix = matrix;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        canvas.save();
        // The matrix moves the fitted rect; the default identity matrix draws it as fitted.
        canvas.concat(matrix);
        canvas.drawBitmap(bitmap, null, rectF, paint);
        canvas.restore();
    }
}
