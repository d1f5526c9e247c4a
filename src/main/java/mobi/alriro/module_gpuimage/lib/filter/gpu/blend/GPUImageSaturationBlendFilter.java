package mobi.alriro.module_gpuimage.lib.filter.gpu.blend;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageTwoInputFilter;

/** Blends the second image onto the picture with GPUImage's own GPUImageSaturationBlendFilter shader. */
public class GPUImageSaturationBlendFilter extends GPUImageTwoInputFilter {
    /**
     * The second picture comes from setBitmap. The intensity uniform is set only if the shader
     * declares it.
     */
    public GPUImageSaturationBlendFilter() {
        super(jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationBlendFilter.SATURATION_BLEND_FRAGMENT_SHADER);
    }
}
