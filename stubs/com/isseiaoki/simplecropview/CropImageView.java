// Stand-in for com.isseiaoki.simplecropview.CropImageView (SimpleCropView, not served by the registry):
// a crop view that shows a picture with its crop frame, sets the frame to a ratio and crops to it.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * No touch handling: unlike SimpleCropView, the user cannot drag or resize the frame.
 */
public class CropImageView extends ImageView {
    /** The bitmap being cropped, kept across screens; cleared by the screens that leave the crop. */
    public static Bitmap c;
    /** The last crop: its rectangle in the source bitmap's pixels, and its shape's outline (null for a plain rectangle). */
    public static Rect a1 = new Rect();
    public static Path b1;

    private Bitmap picture;
    /** The crop frame, in the picture's pixels. */
    private Rect frame;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        super(context);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /** Shows the picture with the frame around all of it. */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        picture = bitmap;
        frame = bitmap == null ? null : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        super.setImageBitmap(bitmap);
    }

    /** Sets the frame to the largest centred rectangle of x:y; 0:0 is free, the whole picture. */
    public void setCropRatio(int x, int y) {
        if (picture == null) {
            return;
        }
        int w = picture.getWidth();
        int h = picture.getHeight();
        if (x > 0 && y > 0) {
            if ((long) w * y > (long) h * x) {
                w = Math.max(1, Math.round(h * (float) x / y));
            } else {
                h = Math.max(1, Math.round(w * (float) y / x));
            }
        }
        int left = (picture.getWidth() - w) / 2;
        int top = (picture.getHeight() - h) / 2;
        frame = new Rect(left, top, left + w, top + h);
        invalidate();
    }

    public Rect getFrame() {
        return frame;
    }

    /** The part of the picture inside the frame. */
    public Bitmap getCroppedBitmap() {
        if (picture == null) {
            return null;
        }
        return Bitmap.createBitmap(picture, frame.left, frame.top, frame.width(), frame.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame != null) {
            RectF shown = new RectF(frame);
            getImageMatrix().mapRect(shown);
            shown.offset(getPaddingLeft(), getPaddingTop());
            canvas.drawRect(shown, framePaint);
        }
    }
}
