/*
 * Chains a Gaussian blur into a toon filter inside one filter group, so the toon step works on the
 * softened image. The three setters forward straight to the inner filter that owns each value.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.gpu.advance;

import mobi.alriro.module_gpuimage.lib.filter.gpu.adjust.GPUImageGaussianBlurFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.advance.GPUImageToonFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilterGroup;

/**
 * A filter that combines a Gaussian blur and a toon to give a cartoon-like
 * effect to rendered scenes
 */

public class GPUImageSmoothToonFilter extends GPUImageFilterGroup {
    public static int progress = 100;
    GPUImageGaussianBlurFilter gaussianBlurFilter;
    GPUImageToonFilter toonFilter;

    public GPUImageSmoothToonFilter() {
        gaussianBlurFilter = new GPUImageGaussianBlurFilter();
        addFilter(gaussianBlurFilter);
        toonFilter = new GPUImageToonFilter();
        addFilter( toonFilter);

        getFilters().add(gaussianBlurFilter);

        // Defaults are applied only after both inner filters exist, because each setter
        // dereferences its field and would fail if called earlier.
        setBlurSize(0.5f);
        setThreshold(0.2f);
        setQuantizationLevels(25);
    }

    public void setBlurSize(float v) {
        gaussianBlurFilter.setBlurSize(v);
    }

    public void setThreshold(float v) {
        toonFilter.setThreshold(v);
    }

    public void setQuantizationLevels(float v) {
        toonFilter.setQuantizationLevels(v);
    }

}
