/*
 * CropItemImage reads the uri twice: first only the bounds, to pick a power-of-two sample size,
 * then the pixels, and it scales down whatever is still too large. cropCenterScaleBitmap draws the
 * source onto a new bitmap of exactly the requested size.
 */
package mobi.alriro.lib.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;

import java.io.InputStream;

/**
 * Decodes an image uri so that its longer side is at most maxSize, and crops bitmaps to a centred
 * rectangle.
 */
public class BitmapCrop {

	public static Bitmap CropItemImage(Context context, Uri uri, int maxSize) {
		if (context == null || uri == null || maxSize <= 0) {
			return null;
		}
		try {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			InputStream in = context.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, bounds);
			in.close();
			int longer = Math.max(bounds.outWidth, bounds.outHeight);
			if (longer <= 0) {
				return null;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			int sample = 1;
			// Doubles the sample while one more halving would still leave the longer side at least
			// maxSize: a 4000 px side with maxSize 1000 gives 2 (2000 px), then 4 (1000 px), and
			// stops, so it decodes at 1000 px.
			while (longer / (sample * 2) >= maxSize) {
				sample *= 2;
			}
			options.inSampleSize = sample;
			in = context.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			if (bitmap == null) {
				return null;
			}
			// Sampling divides only by powers of two, so the decoded side can still exceed
			// maxSize: 3000 px with maxSize 1000 decodes at 1500 and is then scaled by 0.667 to
			// 1000.
			int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
			if (side > maxSize) {
				float scale = (float) maxSize / side;
				// Math.max(1, ...) keeps a very thin image from rounding a side down to 0.
				Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
						Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
				if (scaled != bitmap) {
					bitmap.recycle();
				}
				bitmap = scaled;
			}
			return bitmap;
		} catch (Exception e) {
			// Any failure, including running out of memory, yields null instead of an exception.
			return null;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/** Scales src to cover width x height and keeps the centred part. */
	public static Bitmap cropCenterScaleBitmap(Bitmap src, int width, int height) {
		if (src == null || src.isRecycled()) {
			return null;
		}
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// The larger ratio makes the scaled source cover both sides: a 200 x 100 source going into
		// 100 x 100 scales by 1.0, and the translate shifts it by -50 px to keep the middle.
		float scale = Math.max((float) width / src.getWidth(), (float) height / src.getHeight());
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		matrix.postTranslate((width - src.getWidth() * scale) / 2f, (height - src.getHeight() * scale) / 2f);
		new Canvas(result).drawBitmap(src, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
		return result;
	}
}
