/*
 * Holds app-wide constants, ad unit ids and two helpers that size images from the device's per-app
 * memory class and detect narrow screens. The ad ids are read by GalleryActivity. Both helpers
 * read the application context statically, so they assume FotoCollageApplication.context is
 * already set.
 */
package mobi.alriro.fotocollage.activity;

import android.app.ActivityManager;
import android.content.Context;

import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;

/**
 * 系统设置类
 */
public class SysConfig {

    public static final String FLURRY_ID = "YOUR_FLURRY_ID";

    public static final String HASHTAG_TAG = "hashtag";
    public static final String HOME_TAG = "Home";
    public static final String FILTER_TAG = "Filter";

    public static final String SYSCONFIG_TAG = "sysconfig";
    public static final String SCALE_TAG = "scale";
    public static final String SHARE_SCALE_TAG = "share";
    public static final String SHARE_COLOR_TAG = "color";

    /**
     * Ad unit ids: admob_id feeds the fallback banner and facebook_banner_chart_id feeds the
     * gallery's native ad.
     */
    public static String admob_id = "YOUR_ADMOB_BANNER_ID";
    public static String admob_native_id = "YOUR_ADMOB_NATIVE_ID";
    public static String FACEBOOK_NATIVE = "YOUR_FACEBOOK_NATIVE_ID";
    public static String FACEBOOK_INTERSTITIAL = "YOUR_FACEBOOK_INTERSTITIAL_ID";
    public static String facebook_banner_chart_id = "YOUR_FACEBOOK_BANNER_CHART_ID";

    /**
     * Takes 6.8% of the memory class in MB, divides it by 4 and returns the square root of that in
     * millions, capped at 2200. For 256 MB: 256 × 0.068 / 4 = 4.352, √4352000 ≈ 2086. For 512 MB:
     * √8704000 ≈ 2950, capped to 2200.
     */
    public static int getImageQuality() {
        ActivityManager am = (ActivityManager) FotoCollageApplication.context.getSystemService(Context.ACTIVITY_SERVICE);
        // The standard Per-App memory from the device
        int memClass = am.getMemoryClass();

        float usePercent = 0.068f;
        float useMemory = memClass * usePercent / 4;

        double imgsize = Math.sqrt(useMemory * 1E06F);
        if (imgsize>2200)
            imgsize = 2200.0d;
        return (int) imgsize;
    }

    /**
     * True when the width reported by ScreenInfoUtil is 480 or less.
     */
    public static boolean isMinScreen() {
        return ScreenInfoUtil.screenWidth(FotoCollageApplication.context) <= 480;
    }
}
