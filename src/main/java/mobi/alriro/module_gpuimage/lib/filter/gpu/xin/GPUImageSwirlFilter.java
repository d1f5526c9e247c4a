package mobi.alriro.module_gpuimage.lib.filter.gpu.xin;

import android.graphics.PointF;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** The module's name for GPUImage's GPUImageSwirlFilter, which does the rendering. */
public class GPUImageSwirlFilter extends GPUImageFilter {
    /** Turn direction of the next no-argument swirl: true turns one way, false the other. */
    public static boolean vortex = true;
    /** Strength bars (0..200, 100 as designed) of the two turn directions. */
    public static int progress = 100;
    /**
     * Bar for the other turn direction, read only when vortex is false.
     */
    public static int reverseProgress = 100;

    public GPUImageSwirlFilter() {
        // Radius is 0.5 around the middle. Angle is bar / 100, negated when vortex is false, so
        // progress 150 gives 1.5 and reverseProgress 100 gives -1.0. The statics are read only at
        // build.
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter(0.5f, vortex ? progress / 100f : -reverseProgress / 100f, new PointF(0.5f, 0.5f)));
    }

    public GPUImageSwirlFilter(float a0, float a1, PointF a2) {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter(a0, a1, a2));
    }

    public void setRadius(float a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter) delegate).setRadius(a0);
    }

    public void setAngle(float a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter) delegate).setAngle(a0);
    }

    public void setCenter(PointF a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter) delegate).setCenter(a0);
    }
}
