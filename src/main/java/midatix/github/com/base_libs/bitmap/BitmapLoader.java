package midatix.github.com.base_libs.bitmap;

import android.content.Context;
import android.net.Uri;

import mobi.alriro.lib.bitmap.AsyncBitmapCrop23;

/**
 * Loads a photo scaled to fit maxSize in the background and hands it to the listener.
 */
public class BitmapLoader {

    public static void loadBitmap(Context context, Uri uri, int maxSize, mobi.alriro.lib.bitmap.OnBitmapCropListener listener) {
        // A new task is made for each call. Data and listener are set before execute, so the task
        // starts with both.
        AsyncBitmapCrop23 task = new AsyncBitmapCrop23();
        task.setData(context, uri, maxSize);
        task.setOnBitmapCropListener(listener);
        task.execute();
    }
}
