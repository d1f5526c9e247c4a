package mobi.alriro.lib.bitmap.output.share;

import android.app.Activity;
import android.graphics.Bitmap;

import mobi.alriro.lib.packages.OtherAppPackages;

/**
 * Sends an image to Instagram, with the default tag when withTag is set.
 */
public class ShareToInstagram {
	public static void shareImage(Activity activity, Bitmap bitmap, boolean withTag) {
		// The tag goes as the share text; without it, no text is sent.
		ShareToApp.shareImage(activity, OtherAppPackages.instagramPackage, "shareins",
				withTag ? ShareTag.getDefaultTag(activity) : null, bitmap);
	}
}
