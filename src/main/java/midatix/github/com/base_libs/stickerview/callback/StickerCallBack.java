package midatix.github.com.base_libs.stickerview.callback;

import midatix.github.com.base_libs.sticker.Sticker;
import midatix.github.com.base_libs.sticker.StickerHolder;
import midatix.github.com.base_libs.sticker.StickerItem;

/**
 * What a MyStickerCanvasView tells its host about touches on its stickers.
 */
public interface StickerCallBack {
    void stickerSelected(Sticker sticker);

    void noStickerSelected();

    /** The delete corner of the selected sticker was tapped. */
    void editButtonClicked(Sticker sticker);

    void mirror(Sticker sticker);

    /** Hosts answer one of the two forms; the canvas's stickers are StickerItems. */
    default void onDoubleClicked(StickerHolder holder) {
    }

    /**
     * The canvas calls this form; it forwards to the holder form, so a host may override either.
     */
    default void onDoubleClicked(StickerItem item) {
        onDoubleClicked((StickerHolder) item);
    }

    default void onStickerChanged(Sticker sticker) {
    }

    /** Copy of the selected sticker asked for at (x, y). */
    default void onCopy(float x, float y) {
    }

    void onChoosesel(Sticker sticker);

    void onImageDown(Sticker sticker);

    void onlongtouch(Sticker sticker);
}
