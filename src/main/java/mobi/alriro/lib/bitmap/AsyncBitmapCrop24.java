/*
 * Hands a bitmap to a listener on the thread that created this object. setData stores the bitmap,
 * and execute starts a worker thread. That thread only posts a callback through the handler, and
 * the callback delivers the stored bitmap and then clears the listener.
 */
package mobi.alriro.lib.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

public class AsyncBitmapCrop24 {


	private int type = FromURI;
	private static int FfromDrawbale = 2;
	private static int FromURI = 1;
	/**
	 * Created with the constructing thread's looper, so instances must be built on a looper thread
	 * such as the main thread, where the callback then runs.
	 */
	private final Handler handler = new Handler();
	private Context context;
	private Uri itemUri;
	OnBitmapCropListener listener;
	private int resId;
	private int maxSize;
	Bitmap cropBitmap = null;

	public void setData(Context context, Bitmap bitmap, int maxSize) {
		this.context = context;
		this.cropBitmap = bitmap;
		this.maxSize = maxSize;
		type = FromURI;

	}

	public void setOnBitmapCropListener(OnBitmapCropListener listener) {
		this.listener = listener;
	}

	public void execute() {
		myThread thread = new myThread(this);
		thread.start();
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void run() {

		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onBitmapCropFinish(cropBitmap);
				// Cleared after delivery, so a second execute delivers nothing unless a listener
				// is set again.
				listener = null;
			}
		});
	}

	static class myThread extends Thread {
		AsyncBitmapCrop24 mAsy23;

		public myThread(AsyncBitmapCrop24 asy23) {
			mAsy23 = asy23;
		}

		@Override
		public void run() {
			mAsy23.run();
		}
	}

	static class MyRunnable implements Runnable {
		@Override
		public void run() {


		}
	}


}
