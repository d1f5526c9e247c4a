package midatix.github.com.base_libs.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;

/** The base library's name for mobi.alriro.lib.bitmap.BitmapUtil, with the two calls it adds. */
public class BitmapUtil extends mobi.alriro.lib.bitmap.BitmapUtil {
    public static Bitmap decodeResource(Resources resources, int resId) {
        return getImageFromResourceFile(resources, resId);
    }

    /** The bitmap scaled by the factor on both axes (the same bitmap for a factor of 1). */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        // A null bitmap passes through. A factor of 1 returns the same object, so callers must not
        // treat it as a copy.
        if (bitmap == null || scale == 1f) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Filtering smooths the result. A factor of 0.5 on a 200×100 bitmap gives 100×50.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
