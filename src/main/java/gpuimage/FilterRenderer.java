package gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import app.common.GpuFilterType;
import mobi.alriro.module_gpuimage.lib.filter.gpu.GPUFilterFactory;
import mobi.alriro.newsticker.instafilter.GPUFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.listener.OnPostFilteredListener;

/** Renders a bitmap through the filter of a type, off the calling thread. */
public class FilterRenderer {
    /**
     * The factory creates a fresh filter on every call, so no state carries over between renders.
     */
    public static void applyFilter(Context context, Bitmap bitmap, GpuFilterType type, OnPostFilteredListener listener) {
        GPUFilter.asyncFilterForFilter(bitmap, GPUFilterFactory.createFilter(context, type), listener);
    }
}
