package mobi.alriro.lib.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads bitmaps from assets, drawables and files, flips them, and frees the bitmaps that views hold.
 * A read that fails returns null.
 */
public class BitmapUtil {

    public static Bitmap getImageFromAssetsFile(Resources resources, String fileName) {
        return getImageFromAssetsFile(resources, fileName, 1);
    }

    /** sampleSize 2 reads every second pixel of each side, 4 every fourth. */
    public static Bitmap getImageFromAssetsFile(Resources resources, String fileName, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Zero or negative sizes read at full size.
        options.inSampleSize = Math.max(1, sampleSize);
        return getImageFromAssetsFile(resources, fileName, options);
    }

    public static Bitmap getImageFromAssetsFile(Resources resources, String fileName, BitmapFactory.Options options) {
        if (resources == null || fileName == null) {
            return null;
        }
        // The stream closes even when decoding fails.
        try (InputStream is = resources.getAssets().open(fileName)) {
            return BitmapFactory.decodeStream(is, null, options);
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap getImageFromResourceFile(Resources resources, int resId) {
        if (resources == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeResource(resources, resId);
        } catch (Resources.NotFoundException | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Reads a file on storage; null when it does not exist. */
    public static Bitmap getImageFromSDFile(Context context, String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        try {
            // The existence check makes a missing path null without a decode attempt.
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The mirror image left to right; recycleSource frees the given bitmap. */
    public static Bitmap FlipHorizontal(Bitmap bitmap, boolean recycleSource) {
        Matrix matrix = new Matrix();
        // createBitmap places the mirrored result back at the origin, so no translate is needed.
        matrix.postScale(-1, 1);
        return transform(bitmap, matrix, recycleSource);
    }

    /** The mirror image top to bottom; recycleSource frees the given bitmap. */
    public static Bitmap FlipVertical(Bitmap bitmap, boolean recycleSource) {
        Matrix matrix = new Matrix();
        matrix.postScale(1, -1);
        return transform(bitmap, matrix, recycleSource);
    }

    private static Bitmap transform(Bitmap bitmap, Matrix matrix, boolean recycleSource) {
        if (bitmap == null || bitmap.isRecycled()) {
            // A null or recycled input is returned unchanged, not copied.
            return bitmap;
        }
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can hand back the source itself. The check keeps the returned bitmap from
        // being recycled.
        if (recycleSource && result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    /** Takes the image off an ImageView and frees its bitmap. */
    public static void RecycleImageView(View view) {
        // Other views are left untouched.
        if (!(view instanceof ImageView)) {
            return;
        }
        ImageView imageView = (ImageView) view;
        Drawable drawable = imageView.getDrawable();
        // The view drops the drawable first, so it never draws a recycled bitmap. Any other holder
        // of that bitmap can no longer use it either.
        imageView.setImageDrawable(null);
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
