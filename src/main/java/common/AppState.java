package common;

import android.content.Context;
import android.graphics.Bitmap;

/** The brush screen's shared state: the app context and the bitmap the brushes paint on. */
public class AppState {
    public static Context context;
    public static Bitmap canvasBitmap;

    /**
     * Needs context set first. For example, 4 dp on a density-2 screen gives 8 px.
     */
    public static float dpToPx(float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
