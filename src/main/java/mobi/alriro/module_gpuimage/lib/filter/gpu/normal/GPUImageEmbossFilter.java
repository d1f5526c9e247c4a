package mobi.alriro.module_gpuimage.lib.filter.gpu.normal;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** The module's name for GPUImage's GPUImageEmbossFilter, which does the rendering. */
public class GPUImageEmbossFilter extends GPUImageFilter {
    public GPUImageEmbossFilter() {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter());
    }

    public GPUImageEmbossFilter(float a0) {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter(a0));
    }

    public void setIntensity(float a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter) delegate).setIntensity(a0);
    }
}
