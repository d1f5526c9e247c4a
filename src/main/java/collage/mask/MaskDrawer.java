/*
 * Contract for drawing a collage image through a mask, on screen or into an output bitmap.
 */
package collage.mask;

import app.collage.item.CollageImageView;

import android.graphics.Canvas;

public interface MaskDrawer {
    void drawInBitmap(Canvas canvas, int outputWidth, int outputHeight, int originWidth, int originHeight);
    void draw(Canvas canvas);
    CollageImageView getImageLayout();
}
