/*
 * Draws the selection overlay for a Sticker: a white outline around its padded frame, icons on its
 * corners, and ring handles at its edge midpoints. setSticker maps the sticker's local corners and
 * edge midpoints through getStickerMatrix. offsetPoints then shifts them by half the size
 * difference between this view and the StickerImageView, so the two share a center, and repaints.
 * setSurfaceView must be called before a non-null sticker is set or drawn, because offsetPoints
 * and draw both read it.
 */
package mobi.alriro.newsticker.activity.brush.StickerImage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import midatix.github.com.base_libs.Utils.AppConfig;
import notch.ScreenUtil;
import midatix.github.com.base_libs.sticker.ImageTransformPanel;
import midatix.github.com.base_libs.sticker.Sticker;

import mobi.alriro.newsticker.AppResources;
import mobi.alriro.newsticker.activity.brush.StickerImageView;

public class BoardShowView extends View {
    public Paint borderPaint;
    public Paint handlePaint;
    public float iconHalfWidth;
    public float iconHalfHeight;
    /**
     * Frame corners from getFramePoints, as x,y pairs in this view's coordinates, in the order
     * top-left, bottom-left, bottom-right, top-right.
     */
    public float[] corners = new float[8];
    /**
     * Edge midpoints from getBoxPoints, in the order left, top, right, bottom.
     */
    public float[] handlePoints = new float[8];
    /**
     * Added in sticker-local units before mapping, so the gap between sticker and outline grows
     * and shrinks with the sticker's scale.
     */
    private float padding = 5;
    private Drawable zoomDrawable;
    private Drawable deleteDrawable;
    private Drawable copyDrawable;
    private Drawable mirrorDrawable;
    private Drawable topLeftHandle;
    private Drawable topRightHandle;
    private Drawable bottomLeftHandle;
    private Drawable bottomRightHandle;
    public Sticker sticker;
    private float handleSize = 60 * AppConfig.screenDensity;
    public StickerImageView surfaceView;

    public ImageTransformPanel panel;

    public BoardShowView(Context context) {
        super(context);
    }

    public BoardShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    private void initPaints(Context context) {
        borderPaint = new Paint();
        borderPaint.setColor(Color.parseColor("#ffffff"));
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(4);
        borderPaint.setStyle(Paint.Style.STROKE);

        handlePaint = new Paint();
        handlePaint.setAntiAlias(true);
        handlePaint.setStyle(Paint.Style.FILL);

        // A 15 dp half size makes each corner icon a 30 dp square centered on its corner.
        iconHalfWidth = ScreenUtil.dpToPx(context, 15);
        iconHalfHeight = ScreenUtil.dpToPx(context, 15);
        zoomDrawable = context.getResources().getDrawable(
                AppResources.drawable.sticker_zoom);
        deleteDrawable = context.getResources().getDrawable(
                AppResources.drawable.sticker_del);
        copyDrawable = context.getResources().getDrawable(
                AppResources.drawable.sticker_copy);
        mirrorDrawable = context.getResources().getDrawable(
                AppResources.drawable.sticker_mirror);
        topRightHandle = context.getResources().getDrawable(AppResources.drawable.stickertouch);
        bottomLeftHandle = context.getResources().getDrawable(AppResources.drawable.stickertouch);
        bottomRightHandle = context.getResources().getDrawable(AppResources.drawable.stickertouch);
        topLeftHandle = context.getResources().getDrawable(AppResources.drawable.stickertouch);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (sticker != null) {
            // A closed outline through the four corners in stored order, stroked 4 px wide in
            // white.
            Path path = new Path();
            path.moveTo(corners[0], corners[1]);
            path.lineTo(corners[2], corners[3]);
            path.lineTo(corners[4], corners[5]);
            path.lineTo(corners[6], corners[7]);
            path.lineTo(corners[0], corners[1]);
            canvas.drawPath(path, borderPaint);

            // In brush mode only the outline is drawn. Otherwise the zoom icon is drawn on the
            // bottom-right corner, and the remaining controls appear only when showControls is
            // set.
            if (!surfaceView.brushMode) {
                zoomDrawable.setBounds((int) (corners[4] - iconHalfWidth),
                        (int) (corners[5] - iconHalfHeight),
                        (int) (corners[4] + iconHalfWidth),
                        (int) (corners[5] + iconHalfHeight));
                zoomDrawable.draw(canvas);
                // The flag is read on every draw through
                // surfaceView.getSurfaceView().getImageTransformPanel(), not through the panel
                // field.
                if (surfaceView.getSurfaceView().getImageTransformPanel().showControls) {
                    // The mirror icon sits on the top-right corner, delete on top-left and copy on
                    // bottom-left.
                    mirrorDrawable.setBounds((int) (corners[6] - iconHalfWidth), (int) (corners[7] - iconHalfHeight), (int) (corners[6] + iconHalfWidth), (int) (corners[7] + iconHalfHeight));
                    mirrorDrawable.draw(canvas);
                    deleteDrawable.setBounds((int) (corners[0] - iconHalfWidth), (int) (corners[1] - iconHalfHeight), (int) (corners[0] + iconHalfWidth), (int) (corners[1] + iconHalfHeight));
                    deleteDrawable.draw(canvas);
                    copyDrawable.setBounds((int) (corners[2] - iconHalfWidth), (int) (corners[3] - iconHalfHeight), (int) (corners[2] + iconHalfWidth), (int) (corners[3] + iconHalfHeight));
                    copyDrawable.draw(canvas);

                    handlePaint.setColor(Color.parseColor("#4285f4"));
                    // A blue disc of radius 20 covered by a white disc of radius 16 leaves a 4 px
                    // blue ring at each edge midpoint.
                    canvas.drawCircle(handlePoints[0], handlePoints[1], 20, handlePaint);
                    canvas.drawCircle(handlePoints[2], handlePoints[3], 20, handlePaint);
                    canvas.drawCircle(handlePoints[4], handlePoints[5], 20, handlePaint);
                    canvas.drawCircle(handlePoints[6], handlePoints[7], 20, handlePaint);
                    handlePaint.setColor(Color.WHITE);
                    canvas.drawCircle(handlePoints[0], handlePoints[1], 16, handlePaint);
                    canvas.drawCircle(handlePoints[2], handlePoints[3], 16, handlePaint);
                    canvas.drawCircle(handlePoints[4], handlePoints[5], 16, handlePaint);
                    canvas.drawCircle(handlePoints[6], handlePoints[7], 16, handlePaint);
                    topLeftHandle.setBounds((int) ((handlePoints[0] - iconHalfWidth * 1.2)), (int) ((handlePoints[1] - iconHalfHeight * 1.2)), (int) ((handlePoints[0] + iconHalfWidth * 1.2)), (int) ((handlePoints[1] + iconHalfHeight * 1.2)));
                    topRightHandle.setBounds((int) ((handlePoints[2] - iconHalfWidth * 1.2)), (int) ((handlePoints[3] - iconHalfHeight * 1.2)), (int) ((handlePoints[2] + iconHalfWidth * 1.2)), (int) ((handlePoints[3] + iconHalfHeight * 1.2)));

                    bottomRightHandle.setBounds((int) ((handlePoints[4] - iconHalfWidth * 1.2)), (int) ((handlePoints[5] - iconHalfHeight * 1.2)), (int) ((handlePoints[4] + iconHalfWidth * 1.2)), (int) ((handlePoints[5] + iconHalfHeight * 1.2)));
                    bottomLeftHandle.setBounds((int) ((handlePoints[6] - iconHalfWidth * 1.2)), (int) ((handlePoints[7] - iconHalfHeight * 1.2)), (int) ((handlePoints[6] + iconHalfWidth * 1.2)), (int) ((handlePoints[7] + iconHalfHeight * 1.2)));
                }
            }


        } else {
            canvas.drawColor(Color.TRANSPARENT);
        }
    }

    public void offsetPoints(float[] floats, float[] floats1) {
        // Half the size difference centers the surface view's coordinates inside this view. For
        // example, this view at 1080 wide and the surface at 1000 wide gives w = 40, which is
        // added to every x; integer division drops half pixels.
        int w = (getWidth() - surfaceView.getWidth()) / 2;
        int h = (getHeight() - surfaceView.getHeight()) / 2;
        // Both arrays are stored as given and shifted in place, so callers must pass fresh arrays,
        // as setSticker does.
        handlePoints = floats;
        corners = floats1;
        if (floats != null) {
            // Even indices are x and odd indices are y. The loop is bounded by the length of
            // floats but also indexes corners with the same i, so both arrays need the same length
            // (8 here). When floats is null the fields are still replaced, but nothing is shifted.
            for (int i = 0; i < floats.length; i++) {
                if (i % 2 == 0) {
                    corners[i] += w;
                    floats[i] += w;
                } else {
                    corners[i] += h;
                    floats[i] += h;
                }
            }
        }
        invalidate();
    }

    public void setSurfaceView(StickerImageView imageView) {
        this.surfaceView = imageView;
    }

    public void setSticker(Sticker s) {
        this.sticker = s;
        if (this.sticker != null) {
            float[] floats = getBoxPoints();
            offsetPoints(floats, getFramePoints());
        } else {
            // With no sticker the stored points are left as they were; draw only checks sticker.
            invalidate();
        }
    }

    /**
     * Gets the midpoints of the 4 padded edges (left, top, right, bottom),
     * mapped through the sticker matrix.
     */
    public float[] getBoxPoints() {
        // Points are built in the sticker's own width and height space. A 200x100 sticker gives
        // the local points (-5,50), (100,-5), (205,50) and (100,105) before mapping.
        float[] points = new float[]{
                0 - padding,
                sticker.getHeight() / 2f,

                sticker.getWidth() / 2f,
                0 - padding,

                sticker.getWidth() + padding,
                sticker.getHeight() / 2f,

                sticker.getWidth() / 2f,
                sticker.getHeight() + padding};
        getStickerMatrix(sticker).mapPoints(points);
        return points;
    }

    public float[] getFramePoints() {
        // The same padded rectangle's corners: a 200x100 sticker gives (-5,-5), (-5,105),
        // (205,105) and (205,-5) before mapping.
        float[] points = new float[]{
                //左上角
                0 - padding,
                0 - padding,

                //左下角
                0 - padding,
                sticker.getHeight() + padding,

                //右下角
                sticker.getWidth() + padding,
                sticker.getHeight() + padding,

                //右上角
                sticker.getWidth() + padding,
                0 - padding
        };
        getStickerMatrix(sticker).mapPoints(points);
        return points;
    }

    public Matrix getStickerMatrix(Sticker sticker) {
        Matrix qRMatrix = new Matrix();
        qRMatrix.set(sticker.getRotateMatrix());
        Matrix pMatrix = new Matrix();
        pMatrix.set(sticker.getScaleMatrix());
        Matrix hFlipMatrix = new Matrix();
        hFlipMatrix.set(sticker.getHorizontalFlipMatrix());
        Matrix vFlipMatrix = new Matrix();
        vFlipMatrix.set(sticker.getVerticalFlipMatrix());
        Matrix sRMatrix = new Matrix();
        sRMatrix.set(sticker.getOuterRotateMatrix());
        Matrix dRMatrix = new Matrix();
        dRMatrix.set(sticker.getOuterScaleMatrix());
        Matrix boxMatrix = new Matrix();
        // The matrix starts as a translate to the box center, then the inner transforms are
        // pre-concatenated, then a translate by minus the center is pre-applied. As a result a
        // point is transformed by local first, then vertical flip, horizontal flip, scale and
        // rotate, all about (boxWidth/2, boxHeight/2).
        boxMatrix.setTranslate(sticker.boxWidth / 2f, sticker.boxHeight / 2f);
        boxMatrix.preConcat(qRMatrix);
        boxMatrix.preConcat(pMatrix);
        boxMatrix.preConcat(hFlipMatrix);
        boxMatrix.preConcat(vFlipMatrix);
        boxMatrix.preConcat(sticker.getLocalMatrix());
        boxMatrix.preTranslate(-sticker.boxWidth / 2f, -sticker.boxHeight / 2f);
        // Post-concatenated steps apply after the inner ones, in call order: outer rotate, outer
        // scale, translate, drag, offset, then position last.
        boxMatrix.postConcat(sRMatrix);
        boxMatrix.postConcat(dRMatrix);
        boxMatrix.postConcat(sticker.getTranslateMatrix());
        boxMatrix.postConcat(sticker.getDragMatrix());
        boxMatrix.postConcat(sticker.getOffsetMatrix());
        boxMatrix.postConcat(sticker.getPositionMatrix());
        return boxMatrix;
    }


    public void setPanel(ImageTransformPanel panel) {
        this.panel = panel;
    }
}
