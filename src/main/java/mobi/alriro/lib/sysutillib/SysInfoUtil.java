package mobi.alriro.lib.sysutillib;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the device the app runs on.
 */
public class SysInfoUtil {

	/** True when the device has no WebView, so a web-based banner cannot open. */
	public static boolean isWebViewMayNotOpen(Context context) {
		return !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WEBVIEW);
	}
}
