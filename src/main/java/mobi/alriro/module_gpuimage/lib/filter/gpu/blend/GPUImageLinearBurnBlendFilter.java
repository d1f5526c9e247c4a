package mobi.alriro.module_gpuimage.lib.filter.gpu.blend;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageTwoInputFilter;

/** Blends the second image onto the picture with GPUImage's own GPUImageLinearBurnBlendFilter shader. */
public class GPUImageLinearBurnBlendFilter extends GPUImageTwoInputFilter {
    public GPUImageLinearBurnBlendFilter() {
        // Only the library's shader text is reused. This class sets no uniform.
        super(jp.co.cyberagent.android.gpuimage.filter.GPUImageLinearBurnBlendFilter.LINEAR_BURN_BLEND_FRAGMENT_SHADER);
    }
}
