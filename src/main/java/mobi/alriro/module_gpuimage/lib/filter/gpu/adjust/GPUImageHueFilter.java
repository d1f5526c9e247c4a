/*
 * Hands the parent a new library hue filter, built with the library's default hue or the given
 * one.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.adjust;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** The module's name for GPUImage's GPUImageHueFilter, which does the rendering. */
public class GPUImageHueFilter extends GPUImageFilter {
    public GPUImageHueFilter() {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter());
    }

    public GPUImageHueFilter(float a0) {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter(a0));
    }

    /**
     * Casts delegate to the library hue filter and sets the hue on it.
     */
    public void setHue(float a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter) delegate).setHue(a0);
    }
}
