/*
 * Decodes asset pictures, whole or subsampled, and returns null when opening or decoding fails.
 */
package lib.base.common.core.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/** Pictures read from the app's assets, whole or at a fraction of their size. */
public class BitmapUtils {
    public static Bitmap getAssetBitmap(Resources res, String name) {
        // A sample size of 1 decodes at full size.
        return getSampledAssetBitmap(res, name, 1);
    }

    public static Bitmap getSampledAssetBitmap(Resources res, String name, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 keeps every second pixel in each direction, so a 400x300 asset comes
        // back as 200x150.
        options.inSampleSize = sampleSize;
        try (InputStream in = res.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
