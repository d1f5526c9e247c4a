package mobi.alriro.common.utils;

import android.graphics.Bitmap;
import android.net.Uri;

/** One photo of a long picture: its uri, its loaded bitmap and its height in the strip. */
public class PhotoItem {
    private final Uri uri;
    /**
     * The bitmap can be swapped after loading, while the uri stays fixed.
     */
    private Bitmap bitmap;
    /**
     * Zero until setHeight lays the photo out in the strip.
     */
    private float height;

    public PhotoItem(Uri uri, Bitmap bitmap, int index) {
        this.uri = uri;
        this.bitmap = bitmap;
    }

    public Uri getUri() {
        return uri;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }
}
