package midatix.github.com.base_libs.activity;

import android.app.Activity;
import android.os.Build;

/**
 * Window layout checks shared by the screens.
 */
public class LayoutUtils {

    /**
     * True where StatusBarUtils.setStatusBarStyle draws the screen under a transparent status bar
     * (Android 6 and later, which can show dark status bar icons), so the top of the screen has to
     * be padded by the status bar height.
     */
    public static boolean needsStatusBarPadding(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** True when the screen has a cutout at the top, so content must start below the status bar. */
    public static boolean hasNotch(Activity activity) {
        // The API reports display cutouts only from Android 9 (P). Earlier versions always count
        // as having no notch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false;
        // getRootWindowInsets is null until the view is attached to a window, so a check made
        // before that reports no notch.
        android.view.WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    /** True when navigation keys on the screen take room below the window. */
    public static boolean hasNavigationBar(Activity activity) {
        return mobi.alriro.lib.sysutillib.ScreenInfoUtil.HasSoftKeys(activity);
    }

    /** True on a tablet: the smallest screen side is 600dp or more. */
    public static boolean isTablet(Activity activity) {
        // 600dp is the smallest-width step Android resources use for tablets. A 7-inch tablet is
        // typically at or above it.
        return activity.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
