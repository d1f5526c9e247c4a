package mobi.alriro.common.widget;

import android.app.Activity;

import mobi.alriro.common.utils.CacheManager;

/**
 * Run before the collage editor opens: frees the gallery's thumbnails so the editor has the
 * memory for the full photos.
 */
public class EditorLauncher {

    public static void prepare(Activity activity) {
        // The cache is a shared singleton, so every other user loses its thumbnails too.
        CacheManager.getInstance().release();
    }
}
