package mobi.alriro.module_gpuimage.lib.filter.gpu.vignette;

import android.graphics.PointF;

/** Vignette exposure: the amount (exposure in stops) goes from inner at the centre to outer at the rim. */
public class GPUImageVignetteExposureFilter extends GPUImageVignetteMixFilter {
    /**
     * Each stop doubles: p 1 turns 0.3 into 0.6, p -1 turns it into 0.15, 0 keeps it.
     */
    public static final String EFFECT = "return c * pow(2.0, p);";

    public GPUImageVignetteExposureFilter(PointF center, float inner, float outer, float vignetteStart, float vignetteEnd) {
        super(EFFECT, center, inner, outer, vignetteStart, vignetteEnd);
    }
}
