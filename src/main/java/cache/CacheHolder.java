package cache;

/** Keys of cached settings, and the promotion flags that the remote config caches. */
public class CacheHolder {
    /**
     * Keys of cached settings. Changing one leaves what was cached under the old key unread.
     */
    public static final String developerKey = "developer";
    public static final String textKey = "brush_text";
    public static final String proKey = "pro_online_bean";

    /**
     * Both flags are false until assigned.
     */
    private boolean active;
    private boolean buy;

    /** True while a holiday promotion is running. */
    public boolean isActive() {
        return active;
    }

    /** True when the slideshow app is to be promoted. */
    public boolean isBuy() {
        return buy;
    }
}
