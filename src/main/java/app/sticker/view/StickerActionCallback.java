package app.sticker.view;

import app.sticker.StickerRenderable;

/**
 * A StickerListener that is also told when the flip handle of the selected item is touched.
 */
public interface StickerActionCallback extends StickerListener {
    /**
     * x and y are where the flip handle of item was touched.
     */
    void onActionAt(float x, float y, StickerRenderable item);
}
