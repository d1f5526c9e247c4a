package midatix.github.com.base_libs.Utils;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.ImageView;

import app.common.StorageHelper;

/** AppConfig under the name the holiday pro screen imports, with that screen's own helpers. */
public class AppGlobals extends app.common.AppConfig {
    /** Name of the holiday build of the app, which counts down to the end of its sale. */
    public static final String appNameHoliday = "FotoCollageHoliday";
    public static Typeface headerTypeface;

    /** Shows an offer's icon in place of its price badge. */
    public static void loadIcon(ImageView view, ImageView target, int icon) {
        target.setImageResource(icon);
    }

    /** After a purchase the store confirmed: screens showing pro state refresh. */
    public static void updateProState(Activity activity) {
        // The same refresh as CommonUtil.onProPurchased: it marks the pro state changed and posts
        // the refresh event.
        CommonUtil.onProPurchased(activity);
    }
}
