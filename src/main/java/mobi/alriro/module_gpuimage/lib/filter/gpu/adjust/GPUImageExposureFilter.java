/*
 * Gives the parent a new library exposure filter, built with the library default or with the given
 * exposure.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.adjust;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** The module's name for GPUImage's GPUImageExposureFilter, which does the rendering. */
public class GPUImageExposureFilter extends GPUImageFilter {
    public GPUImageExposureFilter() {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter());
    }

    public GPUImageExposureFilter(float a0) {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter(a0));
    }

    /**
     * Casting delegate reaches the library filter, so exposure changes on the object already in
     * place.
     */
    public void setExposure(float a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter) delegate).setExposure(a0);
    }
}
