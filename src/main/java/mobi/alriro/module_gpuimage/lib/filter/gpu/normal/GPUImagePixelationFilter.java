/*
 * Wraps GPUImage's pixelation filter as the delegate so that its pixel size can be set from here.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.normal;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** The module's name for GPUImage's GPUImagePixelationFilter, which does the rendering. */
public class GPUImagePixelationFilter extends GPUImageFilter {
    public GPUImagePixelationFilter() {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter());
    }

    /**
     * Hands the block size to the wrapped filter as given.
     */
    public void setPixel(float a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter) delegate).setPixel(a0);
    }
}
