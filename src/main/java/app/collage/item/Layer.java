/*
 * Contract for a drawable collage layer: stacking level, order, type, lock, visibility, bounds and
 * drawing.
 */
package app.collage.item;

import android.graphics.Bitmap;
import android.graphics.Rect;

public interface Layer {
    int getLevel();

    int getOrder();

    int getType();

    boolean isLocked();

    boolean isVisible();

    Rect getBounds();

    void draw(Bitmap bitmap);
}
