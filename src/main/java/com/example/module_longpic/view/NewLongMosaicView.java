package com.example.module_longpic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import listener.OnErrorListener;

/**
 * The mosaic layer over the long picture. While editing, a finger paints the given mosaic bitmap
 * (a pixelated or plain slice of the picture, placed at its scroll offset) along its path.
 */
public class NewLongMosaicView extends View {
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Bitmap layer;
    private Canvas layerCanvas;
    private boolean edit;
    private OnErrorListener listener;

    public NewLongMosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        // The stroke is 30 dp wide, so a screen of density 3.0 gives a 90-pixel stroke.
        strokePaint.setStrokeWidth(30 * getResources().getDisplayMetrics().density);
    }

    public void setListener(OnErrorListener listener) {
        this.listener = listener;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    /** Makes the layer as big as the long picture (width x the sum of the picture heights). */
    public void initMosaic(int width, int height, List heights) {
        // Bad sizes or a null list report an error and leave any earlier layer in place.
        if (width <= 0 || height <= 0 || heights == null) {
            if (listener != null) listener.onError();
            return;
        }
        try {
            layer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            layerCanvas = new Canvas(layer);
        } catch (OutOfMemoryError e) {
            // Running out of memory is reported, not thrown. The layer and canvas keep their
            // earlier values, which are null on a first call, so touches stay ignored.
            if (listener != null) listener.onError();
        }
    }

    /** What the finger paints: the bitmap, laid at the rows from scrollY down. */
    public void setMosaicBitmap(Bitmap bitmap, int scrollY) {
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifts the shader down by scrollY, so the bitmap's top row paints at layer row scrollY.
        matrix.setTranslate(0, scrollY);
        shader.setLocalMatrix(matrix);
        strokePaint.setShader(shader);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while not editing, or before a layer and shader exist, leaves the touch
        // to the views below.
        if (!edit || layerCanvas == null || strokePaint.getShader() == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(event.getX(), event.getY());
                // A tiny segment lets a plain tap paint a round dot; a path of a single point
                // draws nothing.
                path.lineTo(event.getX() + 0.1f, event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                break;
            default:
                break;
        }
        // The whole current path is drawn again on every event. UP, CANCEL and other actions
        // repaint it unchanged.
        layerCanvas.drawPath(path, strokePaint);
        invalidate();
        return true;
    }

    /** Draws the painted mosaic onto the long picture. */
    public void drawMosaic(Canvas canvas) {
        // Drawn at 0,0 with no paint, so layer pixels map one to one onto the canvas.
        if (layer != null) canvas.drawBitmap(layer, 0, 0, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawMosaic(canvas);
    }
}
