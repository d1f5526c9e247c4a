/*
 * Gives the parent a new library RGB filter, built with its default channel values or with three
 * given ones.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.adjust;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** The module's name for GPUImage's GPUImageRGBFilter, which does the rendering. */
public class GPUImageRGBFilter extends GPUImageFilter {
    public GPUImageRGBFilter() {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter());
    }

    /**
     * Arguments go to the library constructor in the order red, green, blue, matching the three
     * setters.
     */
    public GPUImageRGBFilter(float a0, float a1, float a2) {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter(a0, a1, a2));
    }

    /**
     * Each setter casts delegate to the library RGB filter and changes one channel there.
     */
    public void setRed(float a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter) delegate).setRed(a0);
    }

    public void setGreen(float a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter) delegate).setGreen(a0);
    }

    public void setBlue(float a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter) delegate).setBlue(a0);
    }
}
