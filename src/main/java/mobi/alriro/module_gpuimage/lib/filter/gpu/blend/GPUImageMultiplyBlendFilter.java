package mobi.alriro.module_gpuimage.lib.filter.gpu.blend;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageTwoInputFilter;

/** Blends the second image onto the picture with GPUImage's own GPUImageMultiplyBlendFilter shader. */
public class GPUImageMultiplyBlendFilter extends GPUImageTwoInputFilter {
    /**
     * The second image comes from setBitmap. Strength reaches this shader only if it declares
     * intensity.
     */
    public GPUImageMultiplyBlendFilter() {
        super(jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter.MULTIPLY_BLEND_FRAGMENT_SHADER);
    }
}
