package mobi.alriro.newsticker.instafilter;

import android.content.Context;
import android.graphics.Bitmap;

import mobi.alriro.module_gpuimage.lib.filter.gpu.GPUFilterFactory;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.AsyncGPUFilter23;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterType;
import mobi.alriro.newsticker.instafilter.lib.filter.listener.OnPostFilteredListener;

/**
 * Filters a bitmap off the calling thread; the result comes back to the listener on the calling
 * thread. AsyncGPUFilter23 renders it off screen through GPUImage's renderer; without OpenGL on the
 * host the source comes back as it was.
 */
public class GPUFilter {
    public static void asyncFilterForType(Context context, Bitmap src, GPUFilterType type, OnPostFilteredListener listener) {
        // The filter is built from the type on every call; nothing is cached.
        asyncFilterForFilter(src, GPUFilterFactory.createFilter(context, type), listener);
    }

    public static void asyncFilterForFilter(Bitmap src, GPUImageFilter filter, OnPostFilteredListener listener) {
        // Returns at once. The listener gets the result later.
        AsyncGPUFilter23.applyFilter(src, filter, listener);
    }
}
