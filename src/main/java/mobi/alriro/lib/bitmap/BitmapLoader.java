package mobi.alriro.lib.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;

import bitmap.BitmapLoader2;

/** Bitmap loading and freeing: bitmap.BitmapLoader2's under the name these screens import. */
public class BitmapLoader extends BitmapLoader2 {

    public static Bitmap loadAssetBitmap(Resources resources, String path, int sampleSize) {
        return decodeAsset(resources, path, sampleSize);
    }

    /** Takes the image off the view and frees its bitmap. */
    public static void recycle(View view) {
        recycleImageView(view);
    }
}
