package mobi.alriro.module_gpuimage.lib.filter.gpu.blend;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageTwoInputFilter;

/** Blends the second image onto the picture with GPUImage's own GPUImageColorDodgeBlendFilter shader. */
public class GPUImageColorDodgeBlendFilter extends GPUImageTwoInputFilter {
    public GPUImageColorDodgeBlendFilter() {
        // Only the library's shader text is reused. This class sets no uniform.
        super(jp.co.cyberagent.android.gpuimage.filter.GPUImageColorDodgeBlendFilter.COLOR_DODGE_BLEND_FRAGMENT_SHADER);
    }
}
