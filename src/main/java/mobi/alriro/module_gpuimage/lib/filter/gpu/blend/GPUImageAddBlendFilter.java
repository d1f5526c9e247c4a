package mobi.alriro.module_gpuimage.lib.filter.gpu.blend;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageTwoInputFilter;

/** Blends the second image onto the picture with GPUImage's own GPUImageAddBlendFilter shader. */
public class GPUImageAddBlendFilter extends GPUImageTwoInputFilter {
    public GPUImageAddBlendFilter() {
        // Only the shader text comes from the library. This class sets no uniform of its own.
        super(jp.co.cyberagent.android.gpuimage.filter.GPUImageAddBlendFilter.ADD_BLEND_FRAGMENT_SHADER);
    }
}
