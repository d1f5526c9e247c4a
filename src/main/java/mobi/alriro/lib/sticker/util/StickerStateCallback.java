package mobi.alriro.lib.sticker.util;

import mobi.alriro.lib.sticker.core.Sticker;

/**
 * What a StickerCanvasView tells its host about touches on its stickers.
 */
public interface StickerStateCallback {
	/**
	 * Called on the down that hits a sticker, just before stickerSelected with the same sticker.
	 */
	void onImageDown(Sticker sticker);

	/** The delete button of the selected sticker was tapped. */
	void editButtonClicked();

	void stickerSelected(Sticker sticker);

	void noStickerSelected();

	void onDoubleClicked();
}
