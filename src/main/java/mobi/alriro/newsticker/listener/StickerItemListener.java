package mobi.alriro.newsticker.listener;

/** What a sticker page tells the screen that hosts it. */
public interface StickerItemListener {
    /** The picked count changed. */
    void showSize();

    void showCover();

    /** A locked group asks to be bought under this product id. */
    void payforad(String data);

    /**
     * Asks the hosting screen to close.
     */
    void finish();
}
