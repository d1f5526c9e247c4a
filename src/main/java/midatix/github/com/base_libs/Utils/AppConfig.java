package midatix.github.com.base_libs.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import app.common.PrefsUtils;
import app.common.StorageHelper;
import pro.ProChecker;

/**
 * Values shared between the screens of the base library: app.common.AppConfig under the name these
 * screens import (its members are inherited here, one and the same), with the names only they use.
 */
public class AppConfig extends app.common.AppConfig {

    /**
     * Both copy the inherited fotoCollageName at class load; assigning one later leaves the other
     * unchanged.
     */
    public static String APP_NAME = fotoCollageName;
    public static String appName = fotoCollageName;

    /** Pixels per dp of this screen. */
    public static float dpScale = Resources.getSystem().getDisplayMetrics().density;
    /**
     * Read once at class load from the system resources, not an activity's; the four names hold
     * the same value.
     */
    public static float scale = dpScale;
    public static float SCALE = dpScale;
    public static float screenDensity = dpScale;
    /**
     * 600 dp of smallest width is Android's usual tablet threshold (the sw600dp qualifier).
     */
    public static boolean isTablet = Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;

    public static Typeface TYPEFACE;
    public static Typeface itemTypeface;
    public static Typeface mainTypeface;
    public static Typeface headingTypeface;
    public static Typeface nameTypeface;
    public static Typeface contentTypeface;

    public static Bitmap srcBitmap;
    public static Bitmap originalBitmap;
    public static Bitmap shareBitmap;

    /**
     * Request codes are paired with their result codes; a screen comparing against one must use
     * the matching value here.
     */
    public static final int REQUEST_PRO = 0x501;
    public static final int RESULT_PRO = 0x502;
    public static final int REQUEST_SUBSCRIBE = 0x503;
    public static final int RESULT_SUBSCRIBED = 0x504;

    public static boolean isRemoveAd = false;
    public static boolean isAdShown = false;
    public static boolean useBackupAdIds = false;
    public static boolean reloadStickers = false;
    public static boolean showStickerPro = true;
    public static boolean isShowPro = true;
    public static boolean refreshOnline = false;
    public static boolean animatedGuide = true;

    public static final String resultKey = "result_bitmap";
    public static final String STICKER_KEY = "sticker_history";
    /** Preferences file and key of the folder pictures are saved to. */
    public static final String KEY_DIR = "save_dir";
    public static final String KEY_DIR_DEFAULT = "default_dir";
    public static final String outSizeRegular = "regular";
    public static final String outSizeHigh = "high";
    public static final String outSizeAuto = "auto";
    public static final int outSizeRegularInt = maxWidthLow;
    public static final int outSizeHighInt = maxWidthHigh;
    public static final int outSizeAutoInt = 0;

    /** Ads show until the user has paid or removed them. */
    public static boolean isAdEnabled() {
        // A null appContext, before it is set, counts as not pro, so ads stay enabled unless
        // isRemoveAd.
        return !isRemoveAd && (appContext == null || !ProChecker.isPro(appContext));
    }

    /** Counts the materials the user has used. */
    public static void saveUsage(Context context) {
        int count = PrefsUtils.get(context, "usage", "material_used", 0);
        PrefsUtils.put(context, "usage", "material_used", count + 1);
    }

    /** Shows the guide and plays the frame animation on its image. */
    public static void playGuideAnimation(View guide, ImageView image, int animationRes) {
        // The guide is made visible before its animation starts.
        guide.setVisibility(View.VISIBLE);
        image.setImageResource(animationRes);
        // Only an animation-list drawable is started; any other resource shows as a still image.
        if (image.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) image.getDrawable()).start();
        }
    }
}
