package aicut;

import android.graphics.Bitmap;

/** Answer of a cut-out request: the mask of the photo's subject, or why there is none. */
public interface AiCutCallback {
    /**
     * e is the reason text; onSuccess is the answer when a mask exists.
     */
    void onError(String e);

    /**
     * maskBitmap is the mask of the photo's subject.
     */
    void onSuccess(Bitmap maskBitmap);
}
