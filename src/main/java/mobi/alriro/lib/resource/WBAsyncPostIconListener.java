package mobi.alriro.lib.resource;

import android.graphics.Bitmap;

/** Receives an icon that is made after getIconBitmap returned. */
public interface WBAsyncPostIconListener {

    /**
     * bitmap may be null when the icon cannot be read.
     */
    void postIcon(Bitmap bitmap);
}
