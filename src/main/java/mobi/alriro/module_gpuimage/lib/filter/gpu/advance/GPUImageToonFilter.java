package mobi.alriro.module_gpuimage.lib.filter.gpu.advance;

import android.graphics.PointF;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** The module's name for GPUImage's GPUImageToonFilter, which does the rendering. */
public class GPUImageToonFilter extends GPUImageFilter {
    /** Strength bar (0..200, 100 as designed) scaling the edge threshold of the next filter built. */
    public static int progress = 100;

    /**
     * progress is read only here, at construction. Threshold examples: 100 gives 0.2, 50 gives 0.1
     * and 200 gives 0.4. Quantization levels stay at 10.
     */
    public GPUImageToonFilter() {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter(0.2f * progress / 100f, 10.0f));
    }

    /**
     * Ignores progress entirely.
     */
    public GPUImageToonFilter(float a0, float a1) {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter(a0, a1));
    }

    /**
     * The cast is valid because both constructors wrap the library's GPUImageToonFilter.
     */
    public void setThreshold(float a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter) delegate).setThreshold(a0);
    }

    public void setQuantizationLevels(float a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter) delegate).setQuantizationLevels(a0);
    }
}
