package mobi.alriro.lib.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

/**
 * Crops an image uri to maxSize on a worker thread and hands the bitmap to the listener on the
 * thread that created this object.
 */
public class AsyncBitmapCrop23 {
	/**
	 * This is bound to the Looper of the constructing thread, which must have one.
	 */
	private final Handler handler = new Handler();
	private Context context;
	private Uri uri;
	private int maxSize;
	private OnBitmapCropListener listener;
	private Bitmap source;

	/**
	 * A source set earlier by loadBitmap is never cleared, and it still wins over this uri.
	 */
	public void setData(Context context, Uri uri, int maxSize) {
		this.context = context;
		this.uri = uri;
		this.maxSize = maxSize;
	}

	/** Crops a bitmap already in memory instead of a uri. */
	public void loadBitmap(Context context, Bitmap source, int maxSize) {
		this.context = context;
		this.source = source;
		this.maxSize = maxSize;
	}

	public void setOnBitmapCropListener(OnBitmapCropListener listener) {
		this.listener = listener;
	}

	/**
	 * Each call starts a new thread. The bitmap may be null when decoding fails or the source is
	 * recycled.
	 */
	public void execute() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = source != null ? BitmapCrop.cropCenterScaleBitmap(source, maxSize, maxSize)
						: BitmapCrop.CropItemImage(context, uri, maxSize);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The listener is read at delivery, so one set after execute still hears;
						// with none, the bitmap is dropped.
						if (listener != null) {
							listener.onBitmapCropFinish(bitmap);
						}
					}
				});
			}
		}).start();
	}
}
