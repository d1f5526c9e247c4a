/*
 * Calls onMultiBitmapCropStart synchronously, then crops every uri with BitmapCrop.CropItemImage
 * on one new thread and posts the whole list through the handler for onMultiBitmapCropSuccess. The
 * results come back in uri order, one per uri.
 */
package mobi.alriro.lib.bitmap.multi;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.bitmap.BitmapCrop;

/**
 * Crops several image uris in turn on one worker thread; the listener gets the bitmaps, in uri
 * order, on the thread that created this object.
 */
public class AsyncMultiBitmapsCrop {
	/**
	 * Created with this object and bound to that thread's looper, so that thread must have one.
	 */
	private final Handler handler = new Handler();
	private final Context context;
	private final List<Uri> uris;
	private final int maxSize;
	private OnMultiBitmapCropListener listener;

	public interface OnMultiBitmapCropListener {
		void onMultiBitmapCropStart();

		void onMultiBitmapCropSuccess(List<Bitmap> bmps);

		void onMultiBitmapCriopFaile();
	}

	public AsyncMultiBitmapsCrop(Context context, List<Uri> uris, int maxSize) {
		this.context = context;
		this.uris = uris;
		this.maxSize = maxSize;
	}

	public void setOnMultiBitmapCropListener(OnMultiBitmapCropListener listener) {
		this.listener = listener;
	}

	public void execute() {
		if (listener != null) {
			listener.onMultiBitmapCropStart();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<Bitmap> result = new ArrayList<Bitmap>();
				for (Uri uri : uris) {
					// A uri that fails to decode adds null, so the list keeps one entry per uri
					// and the positions still match.
					result.add(BitmapCrop.CropItemImage(context, uri, maxSize));
				}
				handler.post(new Runnable() {
					// The listener field is read when the post runs, so a listener set or cleared
					// in the meantime is the one that counts.
					@Override
					public void run() {
						if (listener != null) {
							listener.onMultiBitmapCropSuccess(result);
						}
					}
				});
			}
		}).start();
	}
}
