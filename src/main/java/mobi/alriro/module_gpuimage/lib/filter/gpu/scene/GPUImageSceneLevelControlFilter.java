package mobi.alriro.module_gpuimage.lib.filter.gpu.scene;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** Input and output levels through GPUImage's GPUImageLevelsFilter. */
public class GPUImageSceneLevelControlFilter extends GPUImageFilter {
    /**
     * Until setLevels is called the wrapped filter keeps its default levels, which leave the
     * picture unchanged.
     */
    public GPUImageSceneLevelControlFilter() {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageLevelsFilter());
    }

    /** Input black point, gamma-middle and white point, then output black and white, all 0..1. */
    public void setLevels(float min, float mid, float max, float minOut, float maxOut) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageLevelsFilter) delegate).setMin(min, mid, max, minOut, maxOut);
    }
}
