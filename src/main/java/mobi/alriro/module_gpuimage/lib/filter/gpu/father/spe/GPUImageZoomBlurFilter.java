package mobi.alriro.module_gpuimage.lib.filter.gpu.father.spe;

import android.graphics.PointF;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** The module's name for GPUImage's GPUImageZoomBlurFilter, which does the rendering. */
public class GPUImageZoomBlurFilter extends GPUImageFilter {
    /** Strength bar (0..200, 100 as designed) scaling the blur size of the next filter built. */
    public static int progress = 100;

    public GPUImageZoomBlurFilter() {
        // progress is read only when the filter is built, with the blur centred. Progress 100
        // gives blur size 1 and 50 gives 0.5.
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageZoomBlurFilter(new PointF(0.5f, 0.5f), progress / 100f));
    }

    public GPUImageZoomBlurFilter(PointF a0, float a1) {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageZoomBlurFilter(a0, a1));
    }

    public void setBlurCenter(PointF a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageZoomBlurFilter) delegate).setBlurCenter(a0);
    }

    public void setBlurSize(float a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageZoomBlurFilter) delegate).setBlurSize(a0);
    }
}
