package outline;

import android.graphics.Bitmap;

/** A subject cut out of a photo: the cut-out bitmap and where its top-left lies in the photo. */
public class AiCutResult {
    /**
     * The offsets are the cut-out's top-left in photo pixels. Adding them maps cut-out coordinates
     * back onto the photo.
     */
    public final Bitmap bitmap;
    public final int offsetX;
    public final int offsetY;

    public AiCutResult(Bitmap bitmap, int offsetX, int offsetY) {
        this.bitmap = bitmap;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
