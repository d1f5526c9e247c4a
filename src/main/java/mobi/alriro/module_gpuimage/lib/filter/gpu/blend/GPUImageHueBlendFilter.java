package mobi.alriro.module_gpuimage.lib.filter.gpu.blend;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageTwoInputFilter;

/** Blends the second image onto the picture with GPUImage's own GPUImageHueBlendFilter shader. */
public class GPUImageHueBlendFilter extends GPUImageTwoInputFilter {
    public GPUImageHueBlendFilter() {
        // Only the library's shader text is reused. This class sets no uniform.
        super(jp.co.cyberagent.android.gpuimage.filter.GPUImageHueBlendFilter.HUE_BLEND_FRAGMENT_SHADER);
    }
}
