package mobi.alriro.lib.sticker.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * An image placed over a picture. maxWidth is the width of the view it is placed on.
 */
public class Sticker {
	protected Bitmap bitmap;
	/**
	 * Fixed when the sticker is made.
	 */
	protected final int maxWidth;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	public Sticker(int maxWidth) {
		this.maxWidth = maxWidth;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getWidth() {
		// 0 without a bitmap, so centring treats the sticker as a point.
		return bitmap == null ? 0 : bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap == null ? 0 : bitmap.getHeight();
	}

	/** Draws the image through matrix; a missing or recycled image draws nothing. */
	public void drawInCanvas(Canvas canvas, Matrix matrix) {
		// Drawing a recycled bitmap throws, so it is skipped.
		if (bitmap != null && !bitmap.isRecycled()) {
			canvas.drawBitmap(bitmap, matrix, paint);
		}
	}
}
