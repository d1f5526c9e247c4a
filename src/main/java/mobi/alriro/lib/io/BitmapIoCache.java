package mobi.alriro.lib.io;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Keeps bitmaps as files in a cache folder on external storage, by name.
 */
public class BitmapIoCache {

	private static File cacheDir() {
		File dir = new File(Environment.getExternalStorageDirectory(), ".bitmapcache");
		dir.mkdirs();
		return dir;
	}

	/** Writes the bitmap as JPEG under name and returns its path, or null when it cannot be written. */
	public static String putJPG(String name, Bitmap bitmap) {
		if (bitmap == null || bitmap.isRecycled()) {
			return null;
		}
		File file = new File(cacheDir(), name);
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
			out.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			return null;
		}
	}
}
