package mobi.alriro.module_gpuimage.lib.filter.gpu.blend;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageTwoInputFilter;

/** Blends the second image onto the picture with GPUImage's own GPUImageSubtractBlendFilter shader. */
public class GPUImageSubtractBlendFilter extends GPUImageTwoInputFilter {
    /**
     * The second image comes from setBitmap. The intensity uniform is skipped when the shader
     * lacks it.
     */
    public GPUImageSubtractBlendFilter() {
        super(jp.co.cyberagent.android.gpuimage.filter.GPUImageSubtractBlendFilter.SUBTRACT_BLEND_FRAGMENT_SHADER);
    }
}
