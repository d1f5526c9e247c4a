package mobi.alriro.module_gpuimage.lib.filter.gpu.normal;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** The module's name for GPUImage's GPUImageSobelEdgeDetectionFilter, which does the rendering. */
public class GPUImageSobelEdgeDetection extends GPUImageFilter {
    /** Strength bar (0..200, 100 as designed) scaling the line width of the next filter built. */
    public static int progress = 100;

    /**
     * progress is read only here, so a later change affects only filters built afterwards; e.g.
     * 150 gives line size 1.5.
     */
    public GPUImageSobelEdgeDetection() {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter());
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter) delegate).setLineSize(progress / 100f);
    }
}
