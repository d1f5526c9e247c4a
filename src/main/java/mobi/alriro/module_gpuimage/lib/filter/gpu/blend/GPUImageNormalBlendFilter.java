package mobi.alriro.module_gpuimage.lib.filter.gpu.blend;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageTwoInputFilter;

/** Blends the second image onto the picture with GPUImage's own GPUImageNormalBlendFilter shader. */
public class GPUImageNormalBlendFilter extends GPUImageTwoInputFilter {
    /**
     * The library shader is used unchanged. The second picture is bound on texture unit 3 at each
     * draw.
     */
    public GPUImageNormalBlendFilter() {
        super(jp.co.cyberagent.android.gpuimage.filter.GPUImageNormalBlendFilter.NORMAL_BLEND_FRAGMENT_SHADER);
    }
}
