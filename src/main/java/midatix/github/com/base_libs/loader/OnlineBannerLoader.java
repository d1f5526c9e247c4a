package midatix.github.com.base_libs.loader;

import java.util.HashSet;
import java.util.Set;

/** The online banner images that failed to load, by their online path. */
public class OnlineBannerLoader {

    private static final OnlineBannerLoader instance = new OnlineBannerLoader();
    private final Set<String> failed = new HashSet<>();

    public static OnlineBannerLoader getInstance() {
        return instance;
    }

    public synchronized void markFailed(String path) {
        failed.add(path);
    }
}
