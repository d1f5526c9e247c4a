package mobi.alriro.module_gpuimage.lib.filter.gpu.blend;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageTwoInputFilter;

/** Blends the second image onto the picture with GPUImage's own GPUImageSoftLightBlendFilter shader. */
public class GPUImageSoftLightBlendFilter extends GPUImageTwoInputFilter {
    /**
     * The second image comes from setBitmap. Strength applies only if this shader declares
     * intensity.
     */
    public GPUImageSoftLightBlendFilter() {
        super(jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter.SOFT_LIGHT_BLEND_FRAGMENT_SHADER);
    }
}
