package mobi.alriro.module_gpuimage.lib.filter.gpu.vignette;

import android.graphics.PointF;

/** Vignette gamma: the amount (gamma) goes from inner at the centre to outer at the rim. */
public class GPUImageVignetteGammaFilter extends GPUImageVignetteMixFilter {
    /**
     * p below 1 brightens and above 1 darkens; p 2 turns 0.5 into 0.25, 1 keeps it.
     */
    public static final String EFFECT = "return pow(c, vec3(p));";

    public GPUImageVignetteGammaFilter(PointF center, float inner, float outer, float vignetteStart, float vignetteEnd) {
        super(EFFECT, center, inner, outer, vignetteStart, vignetteEnd);
    }
}
