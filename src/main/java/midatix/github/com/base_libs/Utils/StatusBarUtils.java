package midatix.github.com.base_libs.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and icons of a screen.
 */
public class StatusBarUtils {

    /**
     * Draws the screen under the status bar; transparent makes the bar see-through, darkText gives
     * it dark icons for light screens. Needs Android 6 (see LayoutUtils.needsStatusBarPadding).
     */
    public static void setStatusBarStyle(Activity activity, boolean transparent, boolean darkText) {
        // Below Android 6 nothing changes; the dark status bar icons need API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = activity.getWindow();
        // A translucent status bar would override the colour set below, and
        // DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for that colour to be drawn at all.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (transparent) {
            // When not transparent, the bar keeps its current colour.
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // This replaces every system UI flag, clearing any set earlier.
        window.getDecorView().setSystemUiVisibility(flags);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the system has no such dimension.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Draws the screen under a see-through status bar. */
    public static void initStatusBar(Activity activity) {
        setStatusBarStyle(activity, true, false);
    }

    /** Height of what covers the top of the screen (status bar or cutout); 0 before it is laid out. */
    public static int getTopInset(Activity activity) {
        android.view.WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        // getRootWindowInsets needs API 23 and returns null until the view is attached.
        return insets == null ? 0 : insets.getSystemWindowInsetTop();
    }
}
