package mobi.alriro.module_gpuimage.lib.filter.gpu.normal;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageTwoInputFilter;

/**
 * Maps colours through a 512x512 lookup picture (the second image) with GPUImage's own lookup
 * shader; the strength is the base class's intensity.
 */
public class GPUImageLookupFilter extends GPUImageTwoInputFilter {
    public GPUImageLookupFilter() {
        // Only the fragment shader is reused; the lookup picture arrives as the base class's
        // second texture.
        super(jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter.LOOKUP_FRAGMENT_SHADER);
    }
}
