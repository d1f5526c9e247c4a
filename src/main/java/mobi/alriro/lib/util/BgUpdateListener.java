package mobi.alriro.lib.util;

/** Told when a background pack has been downloaded, so its list can refresh. */
public interface BgUpdateListener {
    /**
     * Called once a pack finishes downloading; implementations reload their list.
     */
    void backUpdateBg();
}
