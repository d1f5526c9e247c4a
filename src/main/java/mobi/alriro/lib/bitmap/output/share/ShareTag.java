package mobi.alriro.lib.bitmap.output.share;

import android.content.Context;

import mobi.alriro.lib.packages.AppPackages;

/**
 * The hashtag text that goes with a shared image: the app's name as a tag.
 */
public class ShareTag {
	public static String getDefaultTag(Context context) {
		// The app name goes in as it is, spaces included.
		return "#" + AppPackages.getAppName(context.getPackageName());
	}
}
