package mobi.alriro.lib.sysutillib;

import android.content.Context;
import android.content.pm.PackageManager;

import mobi.alriro.lib.net.NetUtils;

/** Facts about the device that decide whether web content can be shown. */
public class SysInfoUtil {

    /** True when the device offers no WebView, so views that need one may not open. */
    public static boolean isWebViewMayNotOpen(Context context) {
        // Without FEATURE_WEBVIEW the device has no WebView implementation to create one from.
        return !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WEBVIEW);
    }

    public static boolean isConnectingToInternet(Context context) {
        return NetUtils.isNetworkAvailable(context);
    }
}
