/*
 * Saves a bitmap to folder/fileName on a new background thread, compressing it in the given
 * format, and reports the outcome to the listener through a Handler on the main looper, so both
 * callbacks run on the UI thread whichever thread called save.
 */
package midatix.github.com.base_libs.bitmap.storage.saver;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Writes a bitmap into a folder in the background; the listener hears the result on the main
 * thread.
 */
public class BitmapSaver {

    public static void save(Context context, final Bitmap bitmap, final String folder, final String fileName,
                            final Bitmap.CompressFormat format, final OnSaveListener listener) {
        // Made on the caller's thread but bound to the main looper, so the posts below land on the
        // UI thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                final File file = new File(folder, fileName);
                try {
                    // Creates any missing parent folders; a false return, such as for folders
                    // already present, is ignored, and opening the stream decides success.
                    file.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        // Quality 100 is the highest setting; lossless formats such as PNG ignore
                        // it.
                        bitmap.compress(format, 100, out);
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSaveDone(file.getAbsolutePath(), Uri.fromFile(file));
                        }
                    });
                } catch (final Exception e) {
                    // Any exception, from folder creation through compression or closing the
                    // stream, reaches the listener instead of ending the thread silently.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSavingException(e);
                        }
                    });
                }
            }
        }.start();
    }
}
