/*
 * Passes a new library brightness filter up to GPUImageFilter, with the library's default level or
 * the one given.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.adjust;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** The module's name for GPUImage's GPUImageBrightnessFilter, which does the rendering. */
public class GPUImageBrightnessFilter extends GPUImageFilter {
    public GPUImageBrightnessFilter() {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter());
    }

    public GPUImageBrightnessFilter(float a0) {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter(a0));
    }

    /**
     * Changes the level on the existing library object through a cast of delegate, without
     * building a new filter.
     */
    public void setBrightness(float a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter) delegate).setBrightness(a0);
    }
}
