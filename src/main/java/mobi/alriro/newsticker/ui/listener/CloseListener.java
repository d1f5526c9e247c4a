package mobi.alriro.newsticker.ui.listener;

/** A brush sticker page asks its screen to close. */
public interface CloseListener {
    /**
     * Asks the screen to close the page.
     */
    void onClose();
}
