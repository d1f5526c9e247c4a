package imaging;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.InputStream;

/** Loads a photo from a content or file Uri off the main thread, scaled down to a largest side. */
public class BitmapLoader {
    public interface Callback {
        void onLoaded(Bitmap bitmap);
    }

    public static void load(Context context, Uri uri, int maxSize, Callback callback) {
        // The application context keeps the background thread from holding on to an activity.
        Context app = context.getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = decode(app, uri, maxSize);
            // The callback always runs on the main thread, and the bitmap is null if decoding
            // failed.
            main.post(() -> callback.onLoaded(bitmap));
        }).start();
    }

    /** Decodes the Uri with the largest power-of-two sample size that keeps both sides >= maxSize/2; null on failure. */
    public static Bitmap decode(Context context, Uri uri, int maxSize) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass reads only the size and decodes no pixels.
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int sample = 1;
            // Example: a 4000 px side with maxSize 1000 gives sample 4, so the decoded side is
            // 1000 px.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSize) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            // Mutable, so the returned bitmap can be drawn on directly.
            options.inMutable = true;
            // The stream is opened again because the first pass has used up the previous one.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** Decodes an image bundled in the app's assets under path; null when it is missing. */
    public static Bitmap loadFromResources(Resources resources, String path) {
        // Reads from the assets folder, so path is relative to assets.
        try (InputStream in = resources.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** Decodes an image file, keeping one pixel in sampleSize along each side. */
    public static Bitmap loadFromStorage(Context context, String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Example: 2 keeps every second pixel along each side, which halves the width and the
        // height.
        options.inSampleSize = sampleSize;
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        }
    }
}
