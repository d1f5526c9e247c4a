/*
 * Hands the parent a new library saturation filter, at the library default or at the given
 * saturation.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.adjust;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** The module's name for GPUImage's GPUImageSaturationFilter, which does the rendering. */
public class GPUImageSaturationFilter extends GPUImageFilter {
    public GPUImageSaturationFilter() {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter());
    }

    public GPUImageSaturationFilter(float a0) {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter(a0));
    }

    /**
     * Saturation changes on that same library object, which is reached through a cast of delegate.
     */
    public void setSaturation(float a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter) delegate).setSaturation(a0);
    }
}
