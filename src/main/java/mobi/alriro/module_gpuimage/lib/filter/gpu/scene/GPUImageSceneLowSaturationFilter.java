/*
 * Sets GPUImage's saturation to 0.7. GPUImage treats 1 as unchanged and 0 as grey, so colours keep
 * 70% of their distance from grey.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.scene;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** Low-saturation scene: GPUImage's GPUImageSaturationFilter at 0.7. */
public class GPUImageSceneLowSaturationFilter extends GPUImageFilter {
    public GPUImageSceneLowSaturationFilter() {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter(0.7f));
    }
}
