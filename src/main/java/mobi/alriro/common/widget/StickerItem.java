package mobi.alriro.common.widget;

import android.graphics.Bitmap;

import midatix.github.com.base_libs.sticker.Sticker;

/**
 * An image sticker on a long picture. It may take up to the picture's width either way.
 */
public class StickerItem extends Sticker {
    private boolean editable;
    private boolean selected;

    public StickerItem(int maxWidth) {
        super(maxWidth);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        // Uses maxWidth for height as well, so the limit is square.
        return maxWidth;
    }

    public void recycle() {
        Bitmap image = bitmap;
        // The field is cleared before recycling, so nothing can draw a recycled bitmap. A second
        // call does nothing.
        bitmap = null;
        if (image != null && !image.isRecycled()) {
            image.recycle();
        }
    }
}
