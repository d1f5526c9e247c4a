package app.sticker.view;

import app.sticker.Sticker;

/**
 * A StickerListener that is also told which item a finished touch ended on.
 */
public interface ItemTapListener extends StickerListener {
    /**
     * Receives the item under the finished touch.
     */
    void onItemTapped(Sticker sticker);
}
