package midatix.github.com.base_libs.Utils.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.WindowManager;

/** Status bar checks of the holiday pro screen. */
public class StatusBarUtils {
    /** Whether the window draws under a see-through status bar. */
    public static boolean hasTransparentStatusBar(Activity activity) {
        int flags = activity.getWindow().getAttributes().flags;
        // Content sits under the bar when either the translucent flag is set or the status bar
        // colour is fully transparent (alpha 0).
        return (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0
                || Color.alpha(activity.getWindow().getStatusBarColor()) == 0;
    }
}
