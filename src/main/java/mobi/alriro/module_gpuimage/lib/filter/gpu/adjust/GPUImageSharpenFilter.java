/*
 * Gives the parent a new library sharpen filter, with the default sharpness or the value passed
 * in.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.adjust;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** The module's name for GPUImage's GPUImageSharpenFilter, which does the rendering. */
public class GPUImageSharpenFilter extends GPUImageFilter {
    public GPUImageSharpenFilter() {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter());
    }

    public GPUImageSharpenFilter(float a0) {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter(a0));
    }

    /**
     * Casts delegate to the library sharpen filter to change the sharpness on it in place.
     */
    public void setSharpness(float a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter) delegate).setSharpness(a0);
    }
}
