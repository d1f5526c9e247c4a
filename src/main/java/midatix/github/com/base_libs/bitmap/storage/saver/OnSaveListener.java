package midatix.github.com.base_libs.bitmap.storage.saver;

import android.net.Uri;

/**
 * Told where a saved picture went, or why it could not be saved.
 */
public interface OnSaveListener {
    /**
     * BitmapSaver calls both methods on the main thread.
     */
    void onSaveDone(String filePath, Uri uri);

    void onSavingException(Exception e);
}
