package mobi.alriro.module_collage.manager;

import android.content.Context;

import mobi.alriro.fotocollage.resource.FilterArtManager;

/**
 * Builds the collage editor's filter list while the user is still picking photos, so the editor
 * opens without that wait.
 */
public class CollagePreloader {

    public static void preload(Context context) {
        // The application context, so the worker thread keeps no activity alive.
        final Context app = context.getApplicationContext();
        new Thread() {
            @Override
            public void run() {
                // Called only for its side effect; the returned manager is dropped.
                FilterArtManager.getSingletManager(app);
            }
        }.start();
    }
}
