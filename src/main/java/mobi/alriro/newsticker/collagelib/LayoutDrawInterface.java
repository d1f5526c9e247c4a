/*
 * Declares how a layout draws itself onto a view canvas and onto an output bitmap canvas.
 */
package mobi.alriro.newsticker.collagelib;

import android.graphics.Canvas;

public interface LayoutDrawInterface {

    void drawInView(Canvas canvas);

    void drawInBitmap(Canvas canvas,int outWidth,int outHeight,int inWidth,int maxHeight);
}
