/*
 * Screen height and dp-to-pixel sizes, each read from the display metrics of the given context's
 * resources.
 */
package mobi.alriro.lib.util;

import android.content.Context;

/**
 * Screen metrics and dp conversions.
 */
public class DensityUtil {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.625 is 26.25, and
        // 26.75 casts to 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
