/*
 * Builds GPUImage's monochrome filter as the delegate and forwards the strength and the tint
 * colour to it.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.normal;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** The module's name for GPUImage's GPUImageMonochromeFilter, which does the rendering. */
public class GPUImageMonochromeFilter extends GPUImageFilter {
    public GPUImageMonochromeFilter() {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter());
    }

    /**
     * a0 is the starting intensity and a1 the tint colour, both passed to GPUImage's constructor.
     */
    public GPUImageMonochromeFilter(float a0, float[] a1) {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter(a0, a1));
    }

    /**
     * The cast always holds, because both constructors store GPUImage's monochrome filter in
     * delegate.
     */
    public void setIntensity(float a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter) delegate).setIntensity(a0);
    }

    public void setColor(float[] a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter) delegate).setColor(a0);
    }

    /**
     * Sets the same tint as the array form, from three separate values.
     */
    public void setColor(float a0, float a1, float a2) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter) delegate).setColor(a0, a1, a2);
    }
}
