package mobi.alriro.newsticker.ui.listener;

/** A sticker was picked on a brush sticker page. */
public interface ItemClickListener {
    /**
     * Tells the screen a sticker was picked.
     */
    void onItemClick();
}
