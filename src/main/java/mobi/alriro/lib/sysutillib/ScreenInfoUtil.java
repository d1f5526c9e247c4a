package mobi.alriro.lib.sysutillib;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/** Screen sizes in pixels and dp, and dp/px conversions rounded to the nearest pixel. */
public class ScreenInfoUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds non-negative values to the nearest px. Example: 10 dp at density 2.625
        // is 26.25, giving 26. Negative values are truncated toward zero.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return screenWidth(context);
    }

    public static int screenWidthDp(Context context) {
        // Example: 1080 px at density 2.625 is 411.4, giving 411 dp.
        return px2dip(context, screenWidth(context));
    }

    /** True when the display is taller or wider than the app's area, that is when navigation keys take room. */
    public static boolean HasSoftKeys(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return false;
        }
        DisplayMetrics real = new DisplayMetrics();
        // Real metrics are the full display; getMetrics gives the area the app gets. Any gap on
        // either axis counts.
        windowManager.getDefaultDisplay().getRealMetrics(real);
        DisplayMetrics shown = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(shown);
        return real.widthPixels - shown.widthPixels > 0 || real.heightPixels - shown.heightPixels > 0;
    }
}
