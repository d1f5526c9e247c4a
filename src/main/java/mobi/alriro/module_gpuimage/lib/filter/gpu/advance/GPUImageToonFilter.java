package mobi.alriro.module_gpuimage.lib.filter.gpu.advance;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** The module's name for GPUImage's GPUImageToonFilter, which does the rendering. */
public class GPUImageToonFilter extends GPUImageFilter {
    public GPUImageToonFilter() {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter());
    }

    public GPUImageToonFilter(float a0, float a1) {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter(a0, a1));
    }

    public void setThreshold(float a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter) delegate).setThreshold(a0);
    }

    public void setQuantizationLevels(float a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter) delegate).setQuantizationLevels(a0);
    }
}
