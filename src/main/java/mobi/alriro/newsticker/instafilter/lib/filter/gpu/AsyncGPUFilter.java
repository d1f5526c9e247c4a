/*
 * Filters a bitmap on an AsyncTask worker thread and returns the result on the main thread.
 * doInBackground ignores its string arguments and calls AsyncGpuFliterUtil.applyFilterIfValid, and
 * onPostExecute hands the bitmap to deliverResult.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.gpu;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.listener.OnPostFilteredListener;

public class AsyncGPUFilter extends AsyncTask<String, Void, Bitmap> {

    private GPUImageFilter filter;
    private Bitmap sourceBitmap;
    private OnPostFilteredListener listener;

    @Override
    protected Bitmap doInBackground(String... str) {
        return filterBitmap(str);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        deliverResult(result);
    }

    protected Bitmap filterBitmap(String... str) {
        return AsyncGpuFliterUtil.applyFilterIfValid(sourceBitmap, filter);
    }

    protected void deliverResult(Bitmap result) {
        // The source reference is dropped only when a listener is present, just before the
        // listener is called.
        if (listener != null) {
            sourceBitmap = null;
            listener.postFiltered(result);
        }
    }
}
