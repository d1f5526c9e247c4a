/*
 * Wraps GPUImage's opacity filter as the delegate and forwards the opacity to it.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.normal;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** The module's name for GPUImage's GPUImageOpacityFilter, which does the rendering. */
public class GPUImageOpacityFilter extends GPUImageFilter {
    public GPUImageOpacityFilter() {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter());
    }

    /**
     * a0 is the starting opacity, passed to GPUImage's constructor.
     */
    public GPUImageOpacityFilter(float a0) {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter(a0));
    }

    /**
     * Forwards a new opacity to the wrapped filter, cast from delegate as both constructors allow.
     */
    public void setOpacity(float a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter) delegate).setOpacity(a0);
    }
}
