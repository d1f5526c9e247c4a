/*
 * Hands the parent a new library Gaussian blur filter, with the default blur size or the given
 * one.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.adjust;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** The module's name for GPUImage's GPUImageGaussianBlurFilter, which does the rendering. */
public class GPUImageGaussianBlurFilter extends GPUImageFilter {
    public GPUImageGaussianBlurFilter() {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter());
    }

    public GPUImageGaussianBlurFilter(float a0) {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter(a0));
    }

    /**
     * Changes the blur size on that library object, reached by casting delegate, without
     * rebuilding the filter.
     */
    public void setBlurSize(float a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter) delegate).setBlurSize(a0);
    }
}
