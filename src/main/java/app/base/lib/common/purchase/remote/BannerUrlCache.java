/*
 * One shared map for the whole app; every method is synchronized on the instance, so calls from
 * different threads do not interleave.
 */
package app.base.lib.common.purchase.remote;

import java.util.HashMap;
import java.util.Map;

/** Banner picture addresses that loaded, by the banner setting they came from. */
public class BannerUrlCache {
    private static final BannerUrlCache instance = new BannerUrlCache();
    private final Map<String, String> urls = new HashMap<>();

    public static BannerUrlCache getInstance() {
        return instance;
    }

    public synchronized void put(String key, String url) {
        urls.put(key, url);
    }

    public synchronized void remove(String key) {
        urls.remove(key);
    }

    /**
     * Null when the setting never loaded; BannerLoader then uses the setting itself.
     */
    public synchronized String get(String key) {
        return urls.get(key);
    }
}
