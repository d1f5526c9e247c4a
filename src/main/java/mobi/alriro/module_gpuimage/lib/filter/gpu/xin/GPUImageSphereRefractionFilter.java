/*
 * Wraps the library's sphere-refraction filter as the module's filter type and forwards setters to
 * it through delegate. Each constructor creates that library type, so the casts in the setters
 * hold.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.xin;

import android.graphics.PointF;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** The module's name for GPUImage's GPUImageSphereRefractionFilter, which does the rendering. */
public class GPUImageSphereRefractionFilter extends GPUImageFilter {
    /** Strength bar (0..200, 100 as designed) scaling the sphere radius of the next filter built. */
    public static int progress = 100;

    public GPUImageSphereRefractionFilter() {
        // Uses the middle of the picture, radius 0.25 scaled by progress, and refractive index
        // 0.71. Progress is read when the filter is built: bar 100 gives 0.25 and bar 50 gives
        // 0.125.
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageSphereRefractionFilter(new PointF(0.5f, 0.5f), 0.25f * progress / 100f, 0.71f));
    }

    public GPUImageSphereRefractionFilter(PointF a0, float a1, float a2) {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageSphereRefractionFilter(a0, a1, a2));
    }

    public void setRefractiveIndex(float a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageSphereRefractionFilter) delegate).setRefractiveIndex(a0);
    }

    public void setCenter(PointF a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageSphereRefractionFilter) delegate).setCenter(a0);
    }

    public void setRadius(float a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageSphereRefractionFilter) delegate).setRadius(a0);
    }
}
