/*
 * Contract shared by a collage cell and its linked item: edge moves by a delta, item and listener
 * registration, getting and replacing the location rectangle, and a name.
 */
package app.collage.item;

import android.graphics.RectF;

public interface ImageLayoutListener {

    void moveLeft(float moveX);

    void moveRight(float moveX);

    void moveTop(float moveY);

    void moveBottom(float moveY);

    void addLayoutItem(ImageLayoutListener layoutItem);

    void removeLayoutItem(ImageLayoutListener layoutItem);

    void addItemListener(ImageLayoutListener itemLisitener);

    void removeItemListener(ImageLayoutListener itemLisitener);

    void copyLocationRect(RectF rect);

    void setLocationRect(RectF rect);

    String getName();
}
