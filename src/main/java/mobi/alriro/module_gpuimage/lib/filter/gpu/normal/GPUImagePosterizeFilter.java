/*
 * Wraps GPUImage's posterize filter as the delegate and forwards the number of colour levels to
 * it.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.normal;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** The module's name for GPUImage's GPUImagePosterizeFilter, which does the rendering. */
public class GPUImagePosterizeFilter extends GPUImageFilter {
    public GPUImagePosterizeFilter() {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter());
    }

    /**
     * a0 is the number of colour levels per channel, passed to GPUImage's constructor.
     */
    public GPUImagePosterizeFilter(int a0) {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter(a0));
    }

    /**
     * The cast always holds, because both constructors store GPUImage's posterize filter in
     * delegate.
     */
    public void setColorLevels(int a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter) delegate).setColorLevels(a0);
    }
}
