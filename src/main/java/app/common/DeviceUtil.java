/*
 * Reads sizes from the context's resources; callers get pixels, not dp.
 */
package app.common;

import android.content.Context;
import android.content.res.Resources;

/** Sizes of the device's display and status bar, in pixels. */
public class DeviceUtil {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's "status_bar_height" dimension; an id of 0 means the resource is
        // missing, and 0 is answered.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
