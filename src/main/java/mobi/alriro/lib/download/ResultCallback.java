package mobi.alriro.lib.download;

/** Told by a store screen that stays open that its pack is ready to use. */
public interface ResultCallback {
    /**
     * Called with the store screen's result once the pack is ready to use.
     */
    void onResult(int result);
}
