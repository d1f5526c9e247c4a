package border;

import android.graphics.drawable.NinePatchDrawable;

/** A loaded nine-patch border and the insets (in pixels) of its stretchable part. */
public class BorderResult {
    /**
     * The insets are pixel distances from each edge of the drawable to the stretchable part.
     */
    public final NinePatchDrawable drawable;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    /**
     * The values are stored as given; nothing checks that the insets fit inside the drawable.
     */
    public BorderResult(NinePatchDrawable drawable, int left, int top, int right, int bottom) {
        this.drawable = drawable;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
