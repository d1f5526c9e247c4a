/*
 * Wraps the library's bulge filter as the module's filter type and forwards setters to it through
 * delegate. The centre-only constructor reads the static fields at call time, so bulge and the
 * bars must be set before building. Later changes affect only filters built afterward.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.xin;

import android.graphics.PointF;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** The module's name for GPUImage's GPUImageBulgeDistortionFilter, which does the rendering. */
public class GPUImageBulgeDistortionFilter extends GPUImageFilter {
    /** true swells the middle outward, false pinches it inward. */
    public static boolean bulge = true;
    /** Strength bars (0..200, 100 as designed) of swelling and pinching. */
    public static int progress = 100;
    public static int reverseProgress = 100;

    public GPUImageBulgeDistortionFilter(PointF center) {
        // Radius is 0.25. Scale is +0.5 at bar 100 when bulging and −0.5 at reverse bar 100 when
        // pinching; e.g. progress 150 gives 0.75.
        this(0.25f, bulge ? 0.5f * progress / 100f : -0.5f * reverseProgress / 100f, center);
    }

    public GPUImageBulgeDistortionFilter() {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter());
    }

    public GPUImageBulgeDistortionFilter(float a0, float a1, PointF a2) {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter(a0, a1, a2));
    }

    /**
     * The cast holds because every constructor here creates the library's bulge filter as the
     * delegate.
     */
    public void setRadius(float a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter) delegate).setRadius(a0);
    }

    public void setScale(float a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter) delegate).setScale(a0);
    }

    public void setCenter(PointF a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter) delegate).setCenter(a0);
    }
}
