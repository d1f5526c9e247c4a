package mobi.alriro.newsticker.listener.callback;

/**
 * Told by a sticker page when a sticker was picked or unpicked, so the host can show the count.
 */
public interface ItemClickCallback {
    /**
     * Fires for unpicking as well as picking, so the count can go down.
     */
    void onSelectionChanged();
}
