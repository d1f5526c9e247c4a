package util;

import android.content.res.Resources;

/** Text sizes given for a 360dp-wide screen, scaled to the width of this one. */
public class TextSizeUtil {
    public static float getScaledSize(float size) {
        // This uses the system display metrics. For example, size 16 on a 411dp-wide screen gives
        // about 18.3.
        android.util.DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return size * (dm.widthPixels / dm.density) / 360f;
    }
}
