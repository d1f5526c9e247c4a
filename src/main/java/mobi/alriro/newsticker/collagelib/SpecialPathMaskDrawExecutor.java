/*
 * Masks a layout's bitmap to an arbitrary Path, both for on-screen drawing and for rendering into
 * an output canvas. Each pass opens an offscreen layer and draws a white mask from drawPathBitmap,
 * which is the filled path with its outline stroke erased. It then draws the image with SRC_IN, so
 * only pixels under the mask survive, and restores the layer to composite the result. drawInView
 * works in view coordinates and adds optional dim and mask-colour overlays, while drawInBitmap
 * rescales the layout's path and image matrix by the output-to-view ratio. mPaint is shared across
 * calls, so its transfer mode is reset after each use.
 */
package mobi.alriro.newsticker.collagelib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.socks.library.KLog;

import mobi.alriro.newsticker.collagelib.core.ImageLayout;
import mobi.alriro.newsticker.collagelib.core.SpecialShapePathImageLayout;
import mobi.alriro.newsticker.imagezoom.graphics.FastBitmapDrawable;

public class SpecialPathMaskDrawExecutor implements LayoutDrawInterface {

    /**
     * May be null, in which case the mask is fully transparent and SRC_IN leaves nothing of the
     * image visible.
     */
    private Path mPath;
    private Paint mPaint;
    /**
     * Stroke is centred on the outline, so the default 6 erases a 3 px band just inside the shape.
     */
    private float strokeWidth = 6f;
    private ImageLayout imageLayout;
    private DrawCompleteListener drawCompleteListener;

    public SpecialPathMaskDrawExecutor(ImageLayout imageLayout){
        this.imageLayout=imageLayout;
        initPaint();
    }

    public SpecialPathMaskDrawExecutor(ImageLayout imageLayout, Path path) {
        mPath = path;
        this.imageLayout=imageLayout;
        initPaint();
    }

    public void initPaint(){
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // Only the alpha of the mask matters to SRC_IN; opaque white keeps image pixels at full
        // strength.
        mPaint.setColor(Color.WHITE);
    }

    public void setPath(Path path) {
        mPath = path;
    }

    public void setStrokeWidth(float w) {
        // Doubled because half of a centred stroke falls outside the filled area: w = 4 stores 8
        // and erases 4 px inside the edge.
        this.strokeWidth = w * 2;
    }

    /**
     * Fills the path and then erases a stroke of {@code strokeWidth} along its outline.
     */
    Bitmap drawPathBitmap(int width, int height, Path p) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint p2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        p2.setStyle(Paint.Style.FILL);
        // With no path the returned bitmap stays fully transparent.
        if (p != null) {
            canvas.drawPath(p, mPaint);
        }
        // DST_OUT removes mask pixels wherever the stroke lands, insetting the visible edge of the
        // shape.
        p2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        
        p2.setStyle(Paint.Style.STROKE);
        p2.setStrokeWidth(strokeWidth);
        if (p != null) {
            canvas.drawPath(p, p2);
        }

        return bitmap;
    }

    Bitmap drawBitmap(int width, int height, Bitmap bmp, Matrix m) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

        // A null bitmap yields a transparent layer of the requested size.
        if (bmp != null) {
            canvas.drawBitmap(bmp, m, p);
        }

        return bitmap;
    }

    Bitmap drawNullBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        return bitmap;
    }

    /**
     * Same as drawBitmap but reads the bitmap and matrix from imageLayout; a recycled bitmap is
     * skipped because drawing one throws.
     */
    Bitmap makeImage(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap b;
        b = imageLayout.getmBitmap();

        if(b != null&&!b.isRecycled()) {
            canvas.drawBitmap(imageLayout.getmBitmap(),imageLayout.getImageMatrix(), p);
        }



        return bitmap;
    }

    @Override
    public void drawInView(Canvas mCachCanvas) {
        // The filter stays installed on the cache canvas after this method returns, affecting
        // later draws too.
        mCachCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        // The offscreen layer makes SRC_IN composite only against the mask drawn here, not against
        // content already on the cache canvas.
        int saved = mCachCanvas.saveLayer(0, 0, mCachCanvas.getWidth(), mCachCanvas.getHeight(), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG |
                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        if (drawCompleteListener != null)
            drawCompleteListener.drawStart();

        // mPaint has no transfer mode at this point, because it starts without one and is cleared
        // again after each use.
        mCachCanvas.drawBitmap(drawPathBitmap(mCachCanvas.getWidth(), mCachCanvas.getHeight(), mPath), 0, 0, mPaint);

        // Keeps the source image only where the mask layer has alpha, and drops it elsewhere.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mPaint.setStyle(Paint.Style.FILL);
        Bitmap bm = imageLayout.getmBitmap();
        if(bm != null && !bm.isRecycled()) {
            mCachCanvas.drawBitmap(drawBitmap(mCachCanvas.getWidth(), mCachCanvas.getHeight(), bm, imageLayout.getImageMatrix()), 0, 0, mPaint);
        } else {
            // A transparent source under SRC_IN clears the mask, so the layer composites nothing.
            mCachCanvas.drawBitmap(drawNullBitmap(mCachCanvas.getWidth(), mCachCanvas.getHeight()), 0, 0, mPaint);
        }
        // Without this reset, the next call would draw its mask with SRC_IN onto an empty layer
        // and produce nothing.
        mPaint.setXfermode(null);

        // Composites the masked image onto the cache canvas. The overlays below are drawn after
        // this, so they are not clipped by the mask.
        mCachCanvas.restoreToCount(saved);

        if(imageLayout.isAvoid()) {
            // Dims only inside the shape when a path is available; otherwise it dims the whole
            // canvas.
            if(imageLayout instanceof SpecialShapePathImageLayout&&mPath!=null) {
                Paint paint=new Paint();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.parseColor("#99000000"));
                mCachCanvas.drawPath(mPath,paint);
            }else{
                mCachCanvas.drawColor(Color.parseColor("#99000000"));
            }
        }

        // Covers the whole canvas, not just the path area.
        if(imageLayout.isMaskColor())
            mCachCanvas.drawColor(imageLayout.getMaskColor());

        if (drawCompleteListener != null)
            drawCompleteListener.drawComplete();

    }

    @Override
    public void drawInBitmap(Canvas mCachCanvas, int outWidth, int outHeight, int viewWidth, int viewHeight) {
        KLog.e();

        // Only special-shape layouts with a live bitmap are rendered; every other case draws
        // nothing.
        if(imageLayout instanceof SpecialShapePathImageLayout) {
            SpecialShapePathImageLayout specialShapePathImageLayout = (SpecialShapePathImageLayout) imageLayout;
            RectF showIamgeRect = new RectF();
            specialShapePathImageLayout.getShowLocationRect(showIamgeRect);
            CollageConfig collageConfig = CollageConfig.getSingleton();
            FastBitmapDrawable fastBitmapDrawable = (FastBitmapDrawable) specialShapePathImageLayout.getDrawable();
            if (fastBitmapDrawable != null){
                Bitmap bm = fastBitmapDrawable.getBitmap();
                if(bm != null && !bm.isRecycled()) {
                    Matrix imageViewMatrix = specialShapePathImageLayout.getImageViewMatrix();
                    Matrix matrix = new Matrix();
                    // Copied so the post-translate and post-scale below do not alter the layout's
                    // own matrix.
                    matrix.set(imageViewMatrix);
                    Paint paint = new Paint();
                    paint.setColor(Color.BLUE);

                    int saved = mCachCanvas.saveLayer(0, 0, mCachCanvas.getWidth(), mCachCanvas.getHeight(), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG |
                            Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                            | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
                    // Transforms a copy so the layout's path stays in view coordinates.
                    Path path = new Path(specialShapePathImageLayout.getDrawPath());
                    // Ratio of output width to view width, used as a uniform scale; for a view 540
                    // wide and output 1080 wide it is 2. A viewWidth of 0 gives infinity.
                    float bili = outWidth / (float) viewWidth;
                    Matrix mMatrix = new Matrix();
                    mMatrix.setScale(bili, bili);
                    RectF rectF = new RectF();
                    specialShapePathImageLayout.getShowLocationRect(rectF);
                    // Path is first scaled into output size, then shifted to the layout's position
                    // converted into output coordinates.
                    mMatrix.postTranslate(collageConfig.screen2out(rectF.left, outWidth, viewWidth), collageConfig.screen2out(rectF.top, outHeight, viewHeight));
                    path.transform(mMatrix);
                    path.close();
                    paint.setStyle(Paint.Style.FILL);

                    mCachCanvas.drawBitmap(drawPathBitmap(mCachCanvas.getWidth(), mCachCanvas.getHeight(), path), 0, 0, paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    // The translate runs before the scale, so the offset is scaled too: a left of
                    // 100 with a ratio of 2 lands at 200.
                    matrix.postTranslate(showIamgeRect.left, showIamgeRect.top);
                    matrix.postScale(bili, bili);
                    mCachCanvas.drawBitmap(drawBitmap(mCachCanvas.getWidth(), mCachCanvas.getHeight(), bm, matrix), 0, 0, paint);
                    paint.setStrokeWidth(strokeWidth * 2);
                    // Composites the masked image onto the output canvas.
                    mCachCanvas.restoreToCount(saved);

                }
            }
        }

    }

    /**
     * The listener is told when drawInView starts and when it finishes; drawInBitmap never calls
     * it.
     */
    public void setDrawCompleteListener(DrawCompleteListener drawCompleteListener) {
        this.drawCompleteListener = drawCompleteListener;
    }
}
