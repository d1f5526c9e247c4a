package mobi.alriro.module_gpuimage.lib.filter.gpu.normal;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** The module's name for GPUImage's GPUImageSepiaToneFilter, which does the rendering. */
public class GPUImageSepiaFilter extends GPUImageFilter {
    public GPUImageSepiaFilter() {
        // The wrapped filter keeps its own default strength; no setter is offered here.
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter());
    }
}
