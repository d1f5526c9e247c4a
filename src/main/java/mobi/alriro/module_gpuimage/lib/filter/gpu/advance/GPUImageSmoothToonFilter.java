package mobi.alriro.module_gpuimage.lib.filter.gpu.advance;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** The module's name for GPUImage's GPUImageSmoothToonFilter, which does the rendering. */
public class GPUImageSmoothToonFilter extends GPUImageFilter {
    public GPUImageSmoothToonFilter() {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter());
    }

    public void setTexelWidth(float a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter) delegate).setTexelWidth(a0);
    }

    public void setTexelHeight(float a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter) delegate).setTexelHeight(a0);
    }

    public void setBlurSize(float a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter) delegate).setBlurSize(a0);
    }

    public void setThreshold(float a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter) delegate).setThreshold(a0);
    }

    public void setQuantizationLevels(float a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter) delegate).setQuantizationLevels(a0);
    }
}
