package app.sticker.view;

/**
 * A StickerListener that is also told when an item is selected by touch.
 */
public interface DiyStickerListener extends StickerListener {
    /**
     * Called when an item is selected by touch, on top of the StickerListener calls.
     */
    void onDiyEnter();
}
