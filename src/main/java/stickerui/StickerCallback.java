package stickerui;

import app.sticker.Sticker;
import app.sticker.StickerRenderable;

/** What the DIY sticker canvas reports about touches on its stickers. */
public interface StickerCallback {
    /**
     * Down and scroll report int positions; onStickerCopied reports floats.
     */
    void onStickerDown(Sticker sticker, int x, int y);

    void onStickerTapped(StickerRenderable renderable);

    void onStickerScrolled(int x, int y);

    void onStickerMove(Sticker sticker);

    void onStickerReleased(Sticker sticker);

    /**
     * Fires at the end of a gesture, whether it ended by lifting or by cancel.
     */
    void onUpOrCancel();

    /** The canvas has taken a touch result and may be told to show it. */
    void onTouchResultReady();

    void onDoubleClicked(StickerRenderable renderable);

    void onSelectedChanged(Sticker sticker);

    /** The copy handle of the selected sticker was touched at (x, y). */
    void onStickerCopied(float x, float y, StickerRenderable renderable);

    void onStickerDeselected();

    /** The delete handle removed a sticker; null when none was selected. */
    void onStickerRemoved(Sticker sticker);
}
