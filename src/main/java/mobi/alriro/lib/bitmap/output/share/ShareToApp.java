package mobi.alriro.lib.bitmap.output.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

import mobi.alriro.lib.io.BitmapIoCache;
import mobi.alriro.lib.sysutillib.R;

/**
 * Sends an image, with a text, to one app by package name (any app when the package is null).
 */
public class ShareToApp {

	/** name is the file name the image is cached under before it is sent. */
	public static void shareImage(Activity activity, String packageName, String name, String text, Bitmap bitmap) {
		if (bitmap == null || bitmap.isRecycled()) {
			Toast.makeText(activity, R.string.warning_no_image, Toast.LENGTH_LONG).show();
			return;
		}
		// name is reused, so each share overwrites the previous file of that name.
		String path = BitmapIoCache.putJPG(name + ".jpg", bitmap);
		if (path == null) {
			// A failed cache write ends the share without a message.
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
		if (text != null) {
			intent.putExtra(Intent.EXTRA_TEXT, text);
		}
		if (packageName != null) {
			intent.setPackage(packageName);
		}
		try {
			// With no package, the system chooser opens, with no title. A missing target app shows
			// a warning instead of crashing.
			activity.startActivity(packageName == null ? Intent.createChooser(intent, null) : intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, R.string.warning_no_app, Toast.LENGTH_LONG).show();
		}
	}
}
