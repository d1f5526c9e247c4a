package midatix.github.com.base_libs.stickerview.callback;

import midatix.github.com.base_libs.sticker.Sticker;
import midatix.github.com.base_libs.sticker.StickerHolder;

/**
 * What a MyStickerCanvasView tells its host about touches on its stickers.
 */
public interface StickerCallBack {
    void stickerSelected(Sticker sticker);

    void noStickerSelected();

    /** The delete corner of the selected sticker was tapped. */
    void editButtonClicked(Sticker sticker);

    void mirror(Sticker sticker);

    void onDoubleClicked(StickerHolder holder);

    void onChoosesel(Sticker sticker);

    void onImageDown(Sticker sticker);

    void onlongtouch(Sticker sticker);
}
