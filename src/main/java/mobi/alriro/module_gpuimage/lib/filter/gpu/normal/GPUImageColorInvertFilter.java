package mobi.alriro.module_gpuimage.lib.filter.gpu.normal;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** The module's name for GPUImage's GPUImageColorInvertFilter, which does the rendering. */
public class GPUImageColorInvertFilter extends GPUImageFilter {
    public GPUImageColorInvertFilter() {
        // All drawing is done by the wrapped GPUImage filter handed to the base class.
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter());
    }
}
