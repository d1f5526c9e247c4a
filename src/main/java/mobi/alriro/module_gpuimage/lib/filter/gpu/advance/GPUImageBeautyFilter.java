package mobi.alriro.module_gpuimage.lib.filter.gpu.advance;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** Skin smoothing: GPUImage's edge-keeping GPUImageBilateralBlurFilter at distance factor 4. */
public class GPUImageBeautyFilter extends GPUImageFilter {
    public GPUImageBeautyFilter() {
        // The factor is fixed at 4. This class offers no setter to change it.
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter(4.0f));
    }
}
