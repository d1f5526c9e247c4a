package mobi.alriro.lib.bitmap.output.save;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

import app.common.AppConfig;
import app.common.PrefsUtils;
import mobi.alriro.lib.packages.AppPackages;

/**
 * Writes a bitmap to a new, time-named image file on external storage on a worker thread, adds
 * it to the media store, and tells the listener on that thread.
 */
public class SaveToSD {

	public static void saveImage(final Context context, final Bitmap bitmap, final SaveDIR dir,
			final Bitmap.CompressFormat format, final SaveDoneListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					File folder = folder(context, dir);
					// A folder that cannot be made goes to onSavingException.
					if (!folder.exists() && !folder.mkdirs()) {
						throw new java.io.IOException("cannot create " + folder);
					}
					// Every format but PNG gets ".jpg".
					String ext = format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
					// Two saves in the same millisecond into one folder write the same file.
					File file = new File(folder, "IMG_" + System.currentTimeMillis() + ext);
					FileOutputStream out = new FileOutputStream(file);
					// 100 is top JPEG quality; PNG ignores it.
					bitmap.compress(format, 100, out);
					out.close();
					// Scanning runs on its own with no callback, so onSaveDone can come before the
					// media store lists the file.
					MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
					if (listener != null) {
						listener.onSaveDone(file.getAbsolutePath(), Uri.fromFile(file));
					}
				} catch (Exception e) {
					if (listener != null) {
						listener.onSavingException(e);
					}
				}
			}
		}).start();
	}

	private static File folder(Context context, SaveDIR dir) {
		// DCIM is chosen without looking up the Pictures folder.
		if (dir == SaveDIR.DCIM) {
			return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		}
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		if (dir == SaveDIR.PICTURES) {
			return pictures;
		}
		// The app folder is the save path chosen in the settings (SavePathActvity); when none is
		// stored, the folder the settings screens show: below API 29 the app name under the storage
		// root, from API 29 on the app name under Pictures.
		String name = AppPackages.getAppName(context.getPackageName());
		File shown = Build.VERSION.SDK_INT < 29 ? new File(Environment.getExternalStorageDirectory(), name) : new File(pictures, name);
		return new File(PrefsUtils.get(context, AppConfig.prefsName, AppConfig.savePathKey, shown.getPath()));
	}
}
