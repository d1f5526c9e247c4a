package midatix.github.com.base_libs.Utils;

import android.app.Activity;
import android.graphics.Typeface;

/** AppConfig under the name the pro offer screens import, with those screens' own helpers. */
public class AppUtils extends AppConfig {
    /**
     * Copied from the inherited fields at class load; later changes to those fields do not reach
     * these copies.
     */
    public static int buyProResultCode = proResultCode;
    public static String defaultAppName = collageMakerName;
    public static String youCollageName = collageMakerName;
    public static Typeface titleTypeface;
    public static Typeface detailsTypeface;
    public static Typeface dialogTypeface;
    /** Start and end of the running sale, in milliseconds; the countdown shows the time left. */
    public static long promotionStartTime;
    public static long promotionEndTime;
    /** Which size of the offer's background art the device takes; none set, no art is loaded. */
    public static boolean highQualityImage;
    public static boolean mediumQualityImage;
    public static boolean lowQualityImage;
    public static boolean isHighResDevice;
    public static boolean isMidResDevice;
    public static boolean isLowResDevice;

    /** Screens more than twice as tall as wide. */
    public static boolean isTallScreen() {
        // Compares in the units the two getters share, e.g. 2400 by 1080 counts as tall (2400 >
        // 2160).
        return getScreenHeight() > 2 * getScreenWidth();
    }

    /** The number in a store price text, such as "23.99" in "US$23.99". */
    public static String getNumberFromPrice(String price) {
        // Keeps digits and dots only, so a grouping comma is dropped: "US$1,299.00" becomes
        // "1299.00". A null price throws.
        return price.replaceAll("[^0-9.]", "");
    }

    /** After a purchase the store confirmed: screens showing pro state refresh. */
    public static void setProPurchased(Activity activity) {
        CommonUtil.onProPurchased(activity);
    }

    public static void onProPurchased(Activity activity) {
        CommonUtil.onProPurchased(activity);
    }
}
