/*
 * Gives the parent a new library white-balance filter, with the library defaults or with a
 * temperature and a tint.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.adjust;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** The module's name for GPUImage's GPUImageWhiteBalanceFilter, which does the rendering. */
public class GPUImageWhiteBalanceFilter extends GPUImageFilter {
    /** Temperature only, with no tint. */
    public GPUImageWhiteBalanceFilter(float temperature) {
        this(temperature, 0.0f);
    }

    public GPUImageWhiteBalanceFilter() {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter());
    }

    /**
     * Temperature comes first, then tint; the one-argument constructor reaches here with a tint of
     * 0.
     */
    public GPUImageWhiteBalanceFilter(float a0, float a1) {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter(a0, a1));
    }

    /**
     * Each setter casts delegate to the library type and changes one value on it.
     */
    public void setTemperature(float a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter) delegate).setTemperature(a0);
    }

    public void setTint(float a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter) delegate).setTint(a0);
    }
}
