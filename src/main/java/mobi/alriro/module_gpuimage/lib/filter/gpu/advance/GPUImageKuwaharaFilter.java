/*
 * Gives the parent a new library Kuwahara filter, with the library's default radius or the given
 * integer radius.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.advance;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** The module's name for GPUImage's GPUImageKuwaharaFilter, which does the rendering. */
public class GPUImageKuwaharaFilter extends GPUImageFilter {
    public GPUImageKuwaharaFilter() {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter());
    }

    public GPUImageKuwaharaFilter(int a0) {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter(a0));
    }

    /**
     * Casts delegate to the library Kuwahara filter and sets the radius on it in place.
     */
    public void setRadius(int a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter) delegate).setRadius(a0);
    }
}
