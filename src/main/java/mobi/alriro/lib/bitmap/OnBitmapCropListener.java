package mobi.alriro.lib.bitmap;

import android.graphics.Bitmap;

/**
 * Receives the bitmap an asynchronous crop produced, on the thread that started the crop.
 */
public interface OnBitmapCropListener {
	/**
	 * bmp is null when the crop failed.
	 */
	void onBitmapCropFinish(Bitmap bmp);
}
