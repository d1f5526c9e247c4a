/*
 * Gives the parent a new library gamma filter, at its default gamma or at the value passed in.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.adjust;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** The module's name for GPUImage's GPUImageGammaFilter, which does the rendering. */
public class GPUImageGammaFilter extends GPUImageFilter {
    public GPUImageGammaFilter() {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter());
    }

    public GPUImageGammaFilter(float a0) {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter(a0));
    }

    /**
     * Sets gamma on the same library filter through a cast of delegate.
     */
    public void setGamma(float a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter) delegate).setGamma(a0);
    }
}
