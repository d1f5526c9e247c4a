/*
 * Solid-color background resource that builds both of its bitmaps on demand by filling a new
 * ARGB_8888 bitmap with the stored color. The image is 20 by 20 pixels and the icon is 10 by 10,
 * and no file is read.
 */
package mobi.alriro.common.resource;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * 纯色背景
 */
public class BgColorImageRes extends BgImageRes {
    /**
     * ARGB int passed to Canvas.drawColor. It stays 0, which is fully transparent, until setColor
     * is called.
     */
    protected int color;

    @Override
    public Bitmap getLocalImageBitmap() {

        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);/*background color*/
        return bitmap;
    }

    @Override
    public Bitmap getIconBitmap() {

        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        return bitmap;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
