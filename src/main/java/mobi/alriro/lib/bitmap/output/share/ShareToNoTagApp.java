package mobi.alriro.lib.bitmap.output.share;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Sends an image, without text, to whichever app the user picks.
 */
public class ShareToNoTagApp {
	public static void shareImage(Activity activity, Bitmap bitmap) {
		// The null package makes the user choose through the chooser.
		ShareToApp.shareImage(activity, null, "sharemore", null, bitmap);
	}
}
