package app.sticker.view;

import app.sticker.Sticker;
import app.sticker.StickerRenderable;

/**
 * What the sticker stage reports about touches on its items.
 */
public interface StickerListener {
    void onItemPicked(Sticker sticker);

    /**
     * x and y are the touch point in whole pixels.
     */
    void onDown(Sticker sticker, int x, int y);

    void onScroll(int x, int y);

    void onUpOrCancel();

    /**
     * A tap that hit no item.
     */
    void onEmptyTap();

    void onDoubleTapped(StickerRenderable item);

    /** The delete menu of the selected item was chosen. */
    void onMenuAction(Sticker sticker);

    void onEditRequested(StickerRenderable item);

    void onStickerTapped(Sticker sticker);
}
