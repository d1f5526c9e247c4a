package mobi.alriro.module_gpuimage.lib.filter.gpu.blend;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageTwoInputFilter;

/** Blends the second image onto the picture with GPUImage's own GPUImageLightenBlendFilter shader. */
public class GPUImageLightenBlendFilter extends GPUImageTwoInputFilter {
    public GPUImageLightenBlendFilter() {
        // Only the library's shader text is reused. This class sets no uniform.
        super(jp.co.cyberagent.android.gpuimage.filter.GPUImageLightenBlendFilter.LIGHTEN_BLEND_FRAGMENT_SHADER);
    }
}
