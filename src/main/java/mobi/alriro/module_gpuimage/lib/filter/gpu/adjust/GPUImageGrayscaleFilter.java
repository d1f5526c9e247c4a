package mobi.alriro.module_gpuimage.lib.filter.gpu.adjust;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** The module's name for GPUImage's GPUImageGrayscaleFilter, which does the rendering. */
public class GPUImageGrayscaleFilter extends GPUImageFilter {
    /**
     * Takes no parameters, because the wrapped library filter has none to set.
     */
    public GPUImageGrayscaleFilter() {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter());
    }
}
