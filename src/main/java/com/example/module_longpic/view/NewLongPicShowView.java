package com.example.module_longpic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import listener.OnErrorListener;

/**
 * Shows the finished long picture on the edit screen: the pictures at the heights and tops the
 * long picture laid them out at, white between them when it has a border.
 */
public class NewLongPicShowView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * The lists are raw. Their elements are read as Bitmap and Float in drawPictures.
     */
    private List pictures;
    private List heights;
    private List positions;
    private int borderWidth;
    private int totalHeight;
    private OnErrorListener listener;

    public NewLongPicShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnErrorListener listener) {
        this.listener = listener;
    }

    /** Pictures (Bitmaps), their heights and tops (Floats) and bitmap sizes, as the long picture keeps them. */
    public void setPictures(List pictures, List heights, List positions, List sizes, int borderWidth) {
        if (pictures == null || heights == null || positions == null
                || pictures.size() != heights.size() || pictures.size() != positions.size()) {
            throw new IllegalArgumentException("picture data out of step");
        }
        this.pictures = pictures;
        this.heights = heights;
        this.positions = positions;
        this.borderWidth = borderWidth;
        int last = pictures.size() - 1;
        // Height is the last picture's top plus its height plus one border below it: top 1208,
        // height 900 and border 8 give 2116. An empty list gives 0.
        totalHeight = last < 0 ? 0 : (int) ((Float) positions.get(last) + (Float) heights.get(last) + borderWidth);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the long picture's own height whatever the parent offers, so an enclosing
        // scroll view can scroll through all of it.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), totalHeight);
    }

    private void drawPictures(Canvas canvas, int width) {
        if (pictures == null) return;
        // Fills the whole canvas, so the gaps between pictures and the side strips show white.
        if (borderWidth > 0) canvas.drawColor(Color.WHITE);
        for (int i = 0; i < pictures.size(); i++) {
            float top = (Float) positions.get(i);
            // Inset by borderWidth on both sides. The top and height come from the lists
            // unchanged.
            RectF rect = new RectF(borderWidth, top, width - borderWidth, top + (Float) heights.get(i));
            canvas.drawBitmap((Bitmap) pictures.get(i), null, rect, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawPictures(canvas, getWidth());
    }

    /** The whole long picture at this view's width; null (and onError) when it does not fit in memory. */
    public Bitmap getResultBitmap() {
        return getBitmapInRange(0, totalHeight);
    }

    /** The rows top..bottom of the long picture. */
    public Bitmap getBitmapInRange(int top, int bottom) {
        // Returns null before allocating when the view has no width yet or the range is empty.
        if (getWidth() <= 0 || bottom <= top) return null;
        try {
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), bottom - top, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Shifts the picture up so that row top lands on row 0 of the new bitmap. Rows outside
            // the range are clipped.
            canvas.translate(0, -top);
            drawPictures(canvas, getWidth());
            return bitmap;
        } catch (OutOfMemoryError e) {
            if (listener != null) listener.onError();
            return null;
        }
    }
}
