/*
 * Background resource that paints one solid colour: each bitmap getter fills a new ARGB_8888
 * bitmap with color, 20x20 for the image and 10x10 for the icon.
 */
package mobi.alriro.common.widget.newbgview;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import mobi.alriro.common.resource.BgImageRes;

public class BgColorImageRes extends BgImageRes {

    /**
     * ARGB colour int. It stays 0 until setColor is called, so both bitmaps come out fully
     * transparent before that.
     */
    protected int color;

    @Override
    public Bitmap getLocalImageBitmap() {
        Bitmap b = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(color);
        return b;
    }

    @Override
    public Bitmap getIconBitmap() {
        Bitmap b = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(color);
        return b;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

}
