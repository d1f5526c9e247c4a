/*
 * Draws the layout's bitmap clipped to a circle centred in the view. A white circle goes into an
 * offscreen layer first, then the bitmap is drawn through the image matrix with SRC_IN, so only
 * pixels inside the circle remain. The dim and mask-colour overlays come after the layer is
 * restored, so they cover the full rectangle.
 */
package mobi.alriro.newsticker.collagelib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import mobi.alriro.newsticker.collagelib.core.ImageLayout;

/**
 * 以圆形裁剪显示图片的布局
 */
public class ShapeImageLayout extends ImageLayout {

    public ShapeImageLayout(Context context) {
        super(context);
    }

    public ShapeImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG |
                Canvas.CLIP_SAVE_FLAG |
                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // Radius is half the shorter side; for example, a 300×200 view gets a circle centred at
        // 150,100 with radius 100.
        canvas.drawCircle(getWidth() / 2,getHeight()/2,(getWidth()>getHeight()?getHeight():getWidth()) / 2,paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        //bitmap是我们要显示的Bitmap
        Bitmap bitmap = getmBitmap();
        // With no bitmap, the opaque white circle stays visible.
        if (bitmap != null && canvas != null)
            canvas.drawBitmap(bitmap, getImageMatrix(), paint);
        paint.setXfermode(null);
        canvas.restoreToCount(saveCount);

        if(isAvoid()){
            canvas.drawColor(Color.parseColor("#99000000")) ;
        }

        if(isMaskColor()){
            canvas.drawColor(getMaskColor());
        }
    }
}
