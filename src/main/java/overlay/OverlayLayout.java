package overlay;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

/*
 * Base layout holding drag state shared as static fields.
 */
public abstract class OverlayLayout extends RelativeLayout {

    /**
     * These are static, so every instance reads and overwrites the same drag state. dragX and
     * dragY start at -1.
     */
    public static int[] location= {0,0};
    public static int dragX = -1;
    public static int dragY = -1;
    public static Bitmap dragBitmap = null;

    protected OverlayLayout() {
        super(null);
    }
}
