package mobi.alriro.lib.io;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps bitmaps as files in a cache folder on external storage, by name.
 */
public class BitmapIoCache {

	private static File cacheDir() {
		// A dot-named folder under the storage root. mkdirs runs on every call and does nothing
		// when the folder exists.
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
			// JPEG at quality 95 is lossy and keeps no alpha; use putRGB when exact pixels matter.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
			out.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			return null;
		}
	}

	/** Writes the bitmap's pixels as they are (width, height, then ARGB ints, nothing lost) under name. */
	public static void putRGB(String name, Bitmap bitmap) {
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// The file is an 8-byte header plus 4 bytes a pixel: 1000 x 1000 takes 4,000,008 bytes.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		// Overwrites any file already kept under name.
		try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(new File(cacheDir(), name))))) {
			out.writeInt(width);
			out.writeInt(height);
			for (int pixel : pixels) {
				out.writeInt(pixel);
			}
		} catch (IOException e) {
			// Failures are only logged; the caller cannot tell the write failed.
			e.printStackTrace();
		}
	}

	/** The bitmap putRGB wrote under name, or null when there is none. */
	public static Bitmap getBitmapFromRGB(String name) {
		File file = new File(cacheDir(), name);
		if (!file.exists()) {
			return null;
		}
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
			int width = in.readInt();
			int height = in.readInt();
			// The size is taken from the file. A file that ends early throws EOFException and
			// gives null.
			int[] pixels = new int[width * height];
			for (int i = 0; i < pixels.length; i++) {
				pixels[i] = in.readInt();
			}
			// ARGB_8888 matches the ARGB ints that getPixels wrote.
			return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
		} catch (IOException e) {
			return null;
		}
	}

	/** The bitmap putJPG wrote under name, or null when there is none. */
	public static Bitmap getBitmap(String name) {
		File file = new File(cacheDir(), name);
		if (!file.exists()) {
			return null;
		}
		try (FileInputStream in = new FileInputStream(file)) {
			return android.graphics.BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		}
	}

	/** Deletes what is kept under name. */
	public static void remove(String name) {
		// The result is ignored; a name with no file is a no-op.
		new File(cacheDir(), name).delete();
	}
}
