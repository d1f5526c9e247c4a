package mobi.alriro.lib.otherapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens other apps: the app store page of a package.
 */
public class OtherApp {
	public static void openInMarket(Context context, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException ignored) {
			}
		}
	}
}
