package mobi.alriro.lib.util;

import android.content.Context;

/**
 * Screen metrics and dp conversions.
 */
public class DensityUtil {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
