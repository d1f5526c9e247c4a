/*
 * Draws a scaled-down long picture. setPreviewData supplies the pictures and their rectangles in a
 * previewWidth by previewHeight space. onDraw fits that space inside the view, centred and keeping
 * its proportions.
 */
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

/** A small picture of the whole long picture, scaled to fit this view. */
public class NewLongPicPreviewView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private List<Bitmap> images;
    private List<RectF> rects;
    private int previewWidth;
    private int previewHeight;
    private float border;

    public NewLongPicPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The long picture's pictures and their places in a previewWidth x previewHeight picture. */
    public void setPreviewData(List<Bitmap> images, List<RectF> rects, int previewWidth, int previewHeight) {
        // Picture i is drawn into rectangle i, so the two lists must be the same length.
        if (images == null || rects == null || images.size() != rects.size()) {
            throw new IllegalArgumentException("preview data out of step");
        }
        this.images = images;
        this.rects = rects;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        invalidate();
    }

    /** With a border the pictures sit on white. */
    public void updateBorder(float borderWidth) {
        border = borderWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until data arrives. A zero size would otherwise give an infinite scale.
        if (images == null || previewWidth <= 0 || previewHeight <= 0) return;
        // For a 300 by 600 view and a 1000 by 4000 preview, scale is min(0.3, 0.15) = 0.15. The
        // resulting 150 by 600 picture is moved 75 px right and 0 px down.
        float scale = Math.min(getWidth() / (float) previewWidth, getHeight() / (float) previewHeight);
        canvas.translate((getWidth() - previewWidth * scale) / 2, (getHeight() - previewHeight * scale) / 2);
        canvas.scale(scale, scale);
        if (border > 0) {
            paint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, previewWidth, previewHeight, paint);
        }
        // Each bitmap is stretched whole into its rectangle, which is in preview units scaled by
        // the canvas.
        for (int i = 0; i < images.size(); i++) {
            canvas.drawBitmap(images.get(i), null, rects.get(i), paint);
        }
    }
}
