package mobi.alriro.module_gpuimage.lib.filter.gpu.blend;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageTwoInputFilter;

/** Blends the second image onto the picture with GPUImage's own GPUImageSourceOverBlendFilter shader. */
public class GPUImageSourceOverBlendFilter extends GPUImageTwoInputFilter {
    /**
     * The library shader is unchanged. The second picture is uploaded on the first draw after
     * setBitmap.
     */
    public GPUImageSourceOverBlendFilter() {
        super(jp.co.cyberagent.android.gpuimage.filter.GPUImageSourceOverBlendFilter.SOURCE_OVER_BLEND_FRAGMENT_SHADER);
    }
}
