/*
 * Passes a new library bilateral blur filter up to GPUImageFilter, with the library default from
 * the no-argument form or the given distance normalization factor from the float form.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.adjust;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** The module's name for GPUImage's GPUImageBilateralBlurFilter, which does the rendering. */
public class GPUImageBilateralBlurFilter extends GPUImageFilter {
    public GPUImageBilateralBlurFilter() {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter());
    }

    public GPUImageBilateralBlurFilter(float a0) {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter(a0));
    }

    /**
     * Casts delegate back to the library type and changes that same object in place.
     */
    public void setDistanceNormalizationFactor(float a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter) delegate).setDistanceNormalizationFactor(a0);
    }
}
