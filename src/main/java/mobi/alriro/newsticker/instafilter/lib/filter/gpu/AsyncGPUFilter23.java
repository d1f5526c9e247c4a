/*
 * Does the same filtering as the AsyncTask version, using a plain Thread and a Handler.
 * applyFilter builds an instance, stores the bitmap, filter and listener, then starts a worker
 * that filters, optionally writes a PNG, and posts the result back to the Handler's thread.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.gpu;

import android.graphics.Bitmap;
import android.os.Handler;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.listener.BackgroundPutPNGListener;
import mobi.alriro.newsticker.instafilter.lib.filter.listener.OnPostFilteredListener;

public class AsyncGPUFilter23 {

    private GPUImageFilter filter;
    private Bitmap sourceBitmap;
    private OnPostFilteredListener listener;
    /**
     * Bound to the Looper of the thread that constructs the object, so applyFilter must be called
     * from a thread with a Looper, and that thread receives postFiltered.
     */
    private final Handler handler = new Handler();

    public static void applyFilter(Bitmap b, GPUImageFilter filter, OnPostFilteredListener l) {
        final AsyncGPUFilter23 g23 = new AsyncGPUFilter23();
        g23.setParameters(b, filter, l);
        g23.startFiltering();
    }

    public void setParameters(Bitmap b, GPUImageFilter filter, OnPostFilteredListener l) {
        this.sourceBitmap = b;
        this.filter = filter;
        this.listener = l;
    }

    public void startFiltering() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap result = AsyncGpuFliterUtil.applyFilterIfValid(sourceBitmap, filter);
                // putPNG runs on the worker thread, before the result is posted back.
                if (listener instanceof BackgroundPutPNGListener) {
                    ((BackgroundPutPNGListener) listener).putPNG(result);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            sourceBitmap = null;
                            listener.postFiltered(result);
                        }
                    }
                });
            }
        }).start();
    }
}
