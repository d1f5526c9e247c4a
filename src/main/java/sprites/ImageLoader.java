package sprites;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import mobi.alriro.lib.bitmap.BitmapCrop;
import task.BackgroundTask;

/** Decodes a picture from a Uri, sampled down so that it fits the given size. */
public class ImageLoader {
    public interface Callback {
        void onSuccess(Bitmap bitmap);

        void onError(Exception e);
    }

    /** Decodes on a worker thread; the callback comes on the main thread. */
    public static void load(Context context, Uri uri, int maxSize, Callback callback) {
        // maxSize is passed as both limits, so the longer side ends up at most maxSize.
        new BackgroundTask<Bitmap>(() -> decode(context, uri, maxSize, maxSize)).execute(new BackgroundTask.Callback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap result) {
                // A null result is turned into an error, so onSuccess never receives null.
                if (result == null) {
                    callback.onError(new IOException("cannot decode " + uri));
                } else {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailed() {
                // onFailed carries no cause, so the error can only name the uri.
                callback.onError(new IOException("cannot read " + uri));
            }
        });
    }

    /** The larger side of the picture at uri; 0 when it cannot be read. */
    public static int getImageSize(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header. No pixels are allocated, and only outWidth and outHeight are
        // filled in.
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            return 0;
        }
        // outWidth and outHeight are -1 when the header cannot be decoded, and max with 0 turns
        // that into 0.
        return Math.max(Math.max(options.outWidth, options.outHeight), 0);
    }

    /** The picture at uri, its longer side at most the smaller of maxWidth and maxHeight; null when it cannot be read. */
    public static Bitmap decode(Context context, Uri uri, int maxWidth, int maxHeight) {
        // Example: maxWidth 1080 and maxHeight 1920 limit the longer side to 1080.
        return BitmapCrop.CropItemImage(context, uri, Math.min(maxWidth, maxHeight));
    }
}
