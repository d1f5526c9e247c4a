/*
 * Draws an ImageLayout's bitmap clipped to a rounded rectangle, both into the on-screen view and
 * into an export canvas of another size. Both paths follow the same steps. They open an offscreen
 * layer, draw an opaque rounded-rect mask bitmap into it, draw the image bitmap with a SRC_IN
 * paint so only pixels inside the mask survive, then restore the layer. The corner radius is
 * roundSize times roundScale, converted through CollageConfig, so at the default roundScale of
 * zero the corners are square. Both paths overwrite the drawRect field as scratch space.
 */
package mobi.alriro.newsticker.collagelib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.socks.library.KLog;

import mobi.alriro.newsticker.collagelib.core.ImageLayout;
import mobi.alriro.newsticker.imagezoom.graphics.FastBitmapDrawable;

/**
 * 绘制RoundRect 的执行类
 */
public class RoundRectDrawExecutor implements LayoutDrawInterface{
    /**
     * Layout supplying the bitmap, image matrices, size and overlay flags for every draw; set once
     * in the constructor.
     */
    private ImageLayout imageLayout;
    /**
     * Fraction of roundSize used as the corner radius; for example, roundSize 100 and roundScale
     * 0.2 give a radius of 20 layout units before conversion.
     */
    private float roundScale = 0.0f;
    private float roundSize = CollageConfig.LayoutSize;
    private RectF  drawRect;

    public RoundRectDrawExecutor(ImageLayout imageLayoutP){
        imageLayout = imageLayoutP;
        drawRect = new RectF();
    }

    /**
     * Returns a new w×h bitmap that is transparent except for a filled, fully opaque rounded rect;
     * the SRC_IN step that follows uses only its alpha, so the fill colour never reaches the
     * output.
     */
    Bitmap makeRectBitmap(int w, int h, RectF rect,float roundSize) {
        Bitmap old=Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(old);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#666666"));

        canvas.drawRoundRect(rect, roundSize, roundSize, paint);

        return old;
    }
    /**
     * Builds the same kind of mask as makeRectBitmap; the export path calls it with the full
     * output canvas size.
     */
    Bitmap DrawRectBitmap(int w, int h, RectF rect,float roundSize) {
        Bitmap old=Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(old);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#666666"));

        canvas.drawRoundRect(rect, roundSize, roundSize, paint);
        return old;
    }
    /**
     * Renders the layout's bitmap through its current image matrix into a fresh transparent w×h
     * bitmap, which stays empty when the bitmap is null or recycled.
     */
    Bitmap makeImage(int w, int h){
        Bitmap old = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(old);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //bitmap是我们要显示的Bitmap
        Bitmap bitmap = imageLayout.getmBitmap();
        if(bitmap!=null && !bitmap.isRecycled()){
            canvas.drawBitmap(imageLayout.getmBitmap(), imageLayout.getImageMatrix(), paint);
        }

        return old;

    }
    /**
     * Works like makeImage but takes the matrix from the caller, so the export path can map the
     * image into output coordinates.
     */
    Bitmap DrawmakeImage(int w, int h, Matrix matrix){
        Bitmap old = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(old);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //bitmap是我们要显示的Bitmap
        Bitmap bitmap = imageLayout.getmBitmap();
        if(bitmap!=null && !bitmap.isRecycled()){
            canvas.drawBitmap(imageLayout.getmBitmap(), matrix, paint);
        }

        return old;

    }
    @Override
    public void drawInView(Canvas canvas) {
        // The layer keeps SRC_IN below from combining with whatever is already on the view canvas;
        // the image blends only with the mask drawn into this layer.
        int saveCount = canvas.saveLayer(0, 0, imageLayout.getWidth(), imageLayout.getHeight(), null, Canvas.MATRIX_SAVE_FLAG |
                Canvas.CLIP_SAVE_FLAG |
                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        drawRect.set(0, 0, imageLayout.getWidth(), imageLayout.getHeight());
        // Radius converted from layout units to screen pixels.
        float realRoundSize = CollageConfig.getSingleton().layout2screen(roundSize * roundScale);
        // Bitmap.createBitmap throws for a zero width or height, so an empty layout stops before
        // the mask is built.
        if (imageLayout.getWidth() == 0 || imageLayout.getHeight() == 0)
            return;
        canvas.drawBitmap(makeRectBitmap(imageLayout.getWidth(), imageLayout.getHeight(), drawRect, realRoundSize), 0, 0, paint);

        // From here the paint keeps source pixels only where the mask already has alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        //bitmap是我们要显示的Bitmap
        Bitmap bitmap = imageLayout.getmBitmap();

        if(bitmap!=null && !bitmap.isRecycled()){
            if (canvas != null)
                canvas.drawBitmap(makeImage(imageLayout.getWidth(), imageLayout.getHeight()), 0, 0, paint);
        }
        // Restoring composites the clipped layer onto the canvas; the overlays below are drawn
        // after it and so cover the whole view rectangle, corners included.
        paint.setXfermode(null);
        canvas.restoreToCount(saveCount);

        // Dims the whole view with translucent black when the layout is flagged.
        if(imageLayout.isAvoid()){
            canvas.drawColor(Color.parseColor("#99000000")) ;
        }

        // Drawn after the dim, so both overlays can stack.
        if(imageLayout.isMaskColor()){
            canvas.drawColor(imageLayout.getMaskColor());
        }
    }

    /**
     * Maps the layout's on-screen rectangle into output coordinates through
     * CollageConfig.screen2out, using inW/inH against w/h, masks the whole output canvas with a
     * rounded rect at that position, and draws the image through a matrix derived from the view
     * matrix.
     */
    @Override
    public void drawInBitmap(Canvas canvas, int inW, int inH, int w, int h) {
        KLog.e();
        RectF locationRect = new RectF();
        imageLayout.getShowLocationRect(locationRect);
        RectF outLocation = new RectF(
                CollageConfig.screen2out(locationRect.left, inW, w),
                CollageConfig.screen2out(locationRect.top, inH, h),
                CollageConfig.screen2out(locationRect.right, inW, w),
                CollageConfig.screen2out(locationRect.bottom, inH, h)
        );

        FastBitmapDrawable fbDrawable = (FastBitmapDrawable) imageLayout.getDrawable();
        // Draws nothing when there is no drawable or its bitmap is null or recycled.
        if (fbDrawable != null) {
            Bitmap bitmap  = fbDrawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {

                Matrix matrix = imageLayout.getImageViewMatrix();

                Matrix myMatrix = new Matrix();
                // The translate and scale below work on this copy and leave the matrix the layout
                // returned unchanged.
                myMatrix.set(matrix);

                Paint paint = new Paint();
                paint.setColor(Color.BLUE);
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);
                int saveCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.MATRIX_SAVE_FLAG |
                        Canvas.CLIP_SAVE_FLAG |
                        Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                        Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                        Canvas.CLIP_TO_LAYER_SAVE_FLAG);

                drawRect.set(outLocation);

                // Radius scaled against the longer side of the output canvas rather than the
                // screen.
                float realRoundSize = CollageConfig.getSingleton().layout2screen(roundSize * roundScale,
                        Math.max(canvas.getWidth(), canvas.getHeight()));

                canvas.drawBitmap(DrawRectBitmap(canvas.getWidth(), canvas.getHeight(), drawRect, realRoundSize), 0, 0, paint);

                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

                //bitmap是我们要显示的Bitmap

                float wScale = (float) inW / w;
                float hScale = (float) inH / h;
                // Shifts the image from view-local coordinates to its position in the collage
                // before scaling.
                myMatrix.postTranslate(locationRect.left, locationRect.top);

                // Both axes scale by the larger of inW/w and inH/h; for example, inW 1000 with w
                // 500 and inH 800 with h 500 give 2.0 and 1.6, so both axes use 2.0.
                myMatrix.postScale(wScale > hScale ? wScale : hScale, !(wScale > hScale) ? hScale : wScale);
                // The matrix has already been applied while building the image bitmap, so that
                // bitmap is drawn at the origin with an identity matrix.
                canvas.drawBitmap(DrawmakeImage(canvas.getWidth(), canvas.getHeight(), myMatrix), new Matrix(), paint);
                canvas.restoreToCount(saveCount);
            }
        }

        // Logs the width-to-height ratio of whatever drawRect last held, which is the layout's own
        // size if the export branch was skipped.
        KLog.e((drawRect.right - drawRect.left) / (drawRect.bottom - drawRect.top));
    }

    public float getRoundScale() {
        return roundScale;
    }

    /**
     * Takes effect on the next draw; neither setter invalidates the view.
     */
    public void setRoundScale(float roundScale) {
        this.roundScale = roundScale;
    }

    public float getRoundSize() {
        return roundSize;
    }

    public void setRoundSize(float roundSize) {
        this.roundSize = roundSize;
    }
}
