package mobi.alriro.module_gpuimage.lib.filter.gpu.normal;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** The module's name for GPUImage's GPUImageSobelEdgeDetectionFilter, which does the rendering. */
public class GPUImageSobelEdgeDetection extends GPUImageFilter {
    public GPUImageSobelEdgeDetection() {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter());
    }
}
