package mobi.alriro.module_gpuimage.lib.filter.gpu.blend;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageTwoInputFilter;

/** Blends the second image onto the picture with GPUImage's own GPUImageScreenBlendFilter shader. */
public class GPUImageScreenBlendFilter extends GPUImageTwoInputFilter {
    /**
     * The library shader is used as is. The overlay is read from texture unit 3, at
     * textureCoordinate2.
     */
    public GPUImageScreenBlendFilter() {
        super(jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter.SCREEN_BLEND_FRAGMENT_SHADER);
    }
}
