package midatix.github.com.base_libs.download;

import java.util.HashSet;
import java.util.Set;

/** The banner addresses that failed to load in this run. */
public class BannerFailCache {

    private static BannerFailCache instance;
    private final Set<String> failed = new HashSet<>();

    /**
     * Made lazily under the class lock, so two threads never create two caches.
     */
    public static synchronized BannerFailCache getInstance() {
        if (instance == null) {
            instance = new BannerFailCache();
        }
        return instance;
    }

    /**
     * The set ignores an address that was already added.
     */
    public synchronized void add(String url) {
        failed.add(url);
    }
}
