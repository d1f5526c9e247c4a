package mobi.alriro.lib.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Decodes bitmaps from assets and resources, flips them, and frees the bitmap an ImageView shows.
 */
public class BitmapUtil {

	public static Bitmap getImageFromAssetsFile(Resources res, String fileName) {
		return getImageFromAssetsFile(res, fileName, 1);
	}

	/** sampleSize 2 or 4 decodes at half or a quarter of the size; null when the asset cannot be read. */
	public static Bitmap getImageFromAssetsFile(Resources res, String fileName, int sampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		return getImageFromAssetsFile(res, fileName, options);
	}

	public static Bitmap getImageFromAssetsFile(Resources res, String fileName, BitmapFactory.Options options) {
		try {
			InputStream is = res.getAssets().open(fileName);
			Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
			is.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	public static Bitmap getImageFromResourceFile(Resources res, int resId) {
		try {
			return BitmapFactory.decodeResource(res, resId);
		} catch (Exception e) {
			return null;
		}
	}

	/** Mirrors left to right; with recycle the source is freed once the copy is made. */
	public static Bitmap FlipHorizontal(Bitmap src, boolean recycle) {
		return flip(src, -1, 1, recycle);
	}

	/** Mirrors top to bottom; with recycle the source is freed once the copy is made. */
	public static Bitmap FlipVertical(Bitmap src, boolean recycle) {
		return flip(src, 1, -1, recycle);
	}

	private static Bitmap flip(Bitmap src, float sx, float sy, boolean recycle) {
		Matrix matrix = new Matrix();
		matrix.postScale(sx, sy);
		Bitmap result = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
		if (recycle && result != src) {
			src.recycle();
		}
		return result;
	}

	/** Detaches the shown bitmap from the view and recycles it. */
	public static void RecycleImageView(ImageView imageView) {
		if (imageView == null) {
			return;
		}
		Drawable drawable = imageView.getDrawable();
		imageView.setImageBitmap(null);
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}
}
