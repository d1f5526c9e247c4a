/*
 * A lazily created single instance whose release empties Glide's memory cache, skipped while the
 * application context is not set.
 */
package mobi.alriro.common.utils;

import com.bumptech.glide.Glide;

import mobi.alriro.fotocollage.application.FotoCollageApplication;

/**
 * The gallery's thumbnail cache; released when the gallery leaves the screen.
 */
public class CacheManager {
    private static CacheManager instance;

    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public void release() {
        if (FotoCollageApplication.context != null) {
            Glide.get(FotoCollageApplication.context).clearMemory();
        }
    }
}
