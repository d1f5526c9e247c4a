/*
 * Hands the bitmap to ShareToApp aimed at the Facebook or the Messenger package, each with its own
 * label string and no text to go with it (the null argument).
 */
package mobi.alriro.lib.bitmap.output.share;

import android.app.Activity;
import android.graphics.Bitmap;

import mobi.alriro.lib.packages.OtherAppPackages;

/**
 * Sends an image to Facebook or to its Messenger.
 */
public class ShareToFacebook {
	public static void shareImage(Activity activity, Bitmap bitmap) {
		ShareToApp.shareImage(activity, OtherAppPackages.facebookPackage, "sharefb", null, bitmap);
	}

	public static void shareImageToMessageFromBitmap(Activity activity, Bitmap bitmap) {
		ShareToApp.shareImage(activity, OtherAppPackages.messengerPackage, "sharemsg", null, bitmap);
	}
}
