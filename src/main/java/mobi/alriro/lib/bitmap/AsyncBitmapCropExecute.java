/*
 * Builds an AsyncBitmapCrop23 for one uri, attaches the listener and starts it, so the listener is
 * called on the thread that made this call.
 */
package mobi.alriro.lib.bitmap;

import android.content.Context;
import android.net.Uri;

/**
 * One-call form of AsyncBitmapCrop23.
 */
public class AsyncBitmapCropExecute {
	public static void asyncBitmapCrop(Context context, Uri uri, int maxSize, OnBitmapCropListener listener) {
		AsyncBitmapCrop23 crop = new AsyncBitmapCrop23();
		crop.setData(context, uri, maxSize);
		crop.setOnBitmapCropListener(listener);
		crop.execute();
	}
}
