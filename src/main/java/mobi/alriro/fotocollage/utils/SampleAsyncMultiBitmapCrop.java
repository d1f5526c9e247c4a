/*
 * Crops a list of image URIs one after another on a new thread and hands the whole list back
 * through a Handler. The static helper does not use this class; it passes the same job to the
 * library's AsyncMultiBitmapsCrop. For the instance path, construct with context, URIs and max
 * size, set a listener, then call execute.
 */
package mobi.alriro.fotocollage.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.bitmap.BitmapCrop;
import mobi.alriro.lib.bitmap.multi.AsyncMultiBitmapsCrop;

// 在线程中逐张裁剪图片，完成后在主线程回调
public class SampleAsyncMultiBitmapCrop {

    private Context context;

    private List<Uri> uris;

    private int maxSize;

    /**
     * Bound to the Looper of the thread that creates this object, and the success callback runs
     * there.
     */
    private final Handler handler = new Handler();

    private AsyncMultiBitmapsCrop.OnMultiBitmapCropListener listener;

    public static void AsyncMutiBitmapCropExecute(Context context,
                                                  List<Uri> uris, int maxSize,
                                                  AsyncMultiBitmapsCrop.OnMultiBitmapCropListener listener) {
        AsyncMultiBitmapsCrop asyncMultiBitmapsCrop = new AsyncMultiBitmapsCrop(
                context, uris, maxSize);
        asyncMultiBitmapsCrop.setOnMultiBitmapCropListener(listener);
        asyncMultiBitmapsCrop.execute();
    }

    public SampleAsyncMultiBitmapCrop(Context context, List<Uri> uris,
                                      int maxSize) {
        super();
        this.context = context;
        this.uris = uris;
        this.maxSize = maxSize;
    }

    public void setOnMultiBitmapCropListener(
            AsyncMultiBitmapsCrop.OnMultiBitmapCropListener listener) {
        this.listener = listener;
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (listener != null) {
                        // Runs on the worker thread, not on the Handler's thread.
                        listener.onMultiBitmapCropStart();
                    }
                    final List<Bitmap> result = new ArrayList<>();
                    // Bitmaps are added in URI order, so result index i belongs to uris.get(i).
                    for (Uri uri : uris) {
                        Bitmap bitmapTmp = BitmapCrop.CropItemImage(context, uri, maxSize);
                        result.add(bitmapTmp);
                    }
                    // Only the success callback is posted, and it receives the list after every
                    // crop has finished.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null && result != null) {
                                listener.onMultiBitmapCropSuccess(result);
                            }
                        }
                    });

                } catch (Exception e) {
                    if (listener != null) {
                        listener.onMultiBitmapCriopFaile();
                    }
                }
            }
        }).start();
    }


}
