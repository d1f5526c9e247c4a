package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * The status bar's colour and style. The set* calls with (activity, lightText, transparent) all lay
 * the screen out under the status bar: a transparent bar when asked, and dark icons unless
 * lightText is true.
 */
public class StatusBarUtil {

    public static void setStatusBarStyle(Activity activity, boolean lightText, boolean transparent) {
        Window window = activity.getWindow();
        // LAYOUT_FULLSCREEN draws the content under the status bar, and LAYOUT_STABLE keeps the
        // insets fixed while bars show or hide.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Dark status bar icons exist only from API 23. On older systems the icons stay light.
        if (!lightText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // The translucent flag would override the bar colour. The draw flag lets the window paint
        // the bar itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // This replaces, not adds to, any system UI flags set earlier on the decor view.
        window.getDecorView().setSystemUiVisibility(flags);
        // Without transparent, the bar keeps the colour it had.
        if (transparent) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /** Colours the status bar with a colour resource. */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        // The colour shows only with the draw flag set, so it is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * Gives the same answer as DeviceUtil.getStatusBarHeight: 0 when the system defines no such
     * dimension.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** The height of the display cutout at the top, 0 without one or before the window is attached. */
    public static int getNotchHeight(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // This is null until the decor view is attached, so calling from onCreate answers 0.
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (insets != null && insets.getDisplayCutout() != null) {
                return insets.getDisplayCutout().getSafeInsetTop();
            }
        }
        return 0;
    }

    /** The room the top of the screen needs: the cutout when there is one, else the status bar. */
    public static int getTopInset(Activity activity) {
        // e.g. a 72 px status bar and a 96 px cutout give 96.
        return Math.max(getNotchHeight(activity), getStatusBarHeight(activity));
    }

    /** Keeps the status bar on a notched screen and lets the layout use the cutout area. */
    public static void adaptNotch(Activity activity) {
        Window window = activity.getWindow();
        // Fullscreen would hide the status bar, which this screen keeps.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = window.getAttributes();
            // SHORT_EDGES lets content extend into a cutout on the short edges in both
            // orientations; the mode exists from API 28.
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
        }
    }
}
