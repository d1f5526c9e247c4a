/*
 * Passes a new library contrast filter to the parent constructor, using the library's default
 * contrast or the given value.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.adjust;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** The module's name for GPUImage's GPUImageContrastFilter, which does the rendering. */
public class GPUImageContrastFilter extends GPUImageFilter {
    public GPUImageContrastFilter() {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter());
    }

    public GPUImageContrastFilter(float a0) {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter(a0));
    }

    /**
     * Adjusts contrast later on that library object, reached by casting delegate to its type.
     */
    public void setContrast(float a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter) delegate).setContrast(a0);
    }
}
