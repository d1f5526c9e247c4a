package notch;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

/** Screen size in pixels, dp conversions rounded to the nearest pixel, and system bar sizes. */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel. 10dp at density 2.625 is 26.25, which becomes
        // 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The system's navigation bar height, 0 when the system names none. */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // The dimension is looked up by name in the system package. An id of 0 means the system
        // has none.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** True when the system lets the activity draw under a translucent status bar (API 19 on). */
    public static boolean isImmersive(Activity activity) {
        // The answer depends only on the API level, not on the activity or its window flags.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
