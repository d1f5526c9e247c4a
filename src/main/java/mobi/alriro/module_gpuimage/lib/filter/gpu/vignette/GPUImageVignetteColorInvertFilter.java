package mobi.alriro.module_gpuimage.lib.filter.gpu.vignette;

import android.graphics.PointF;

/** Vignette colour inversion: the amount (share of the inverted colour) goes from inner at the centre to outer at the rim. */
public class GPUImageVignetteColorInvertFilter extends GPUImageVignetteMixFilter {
    /**
     * p 0 keeps the colour and 1 fully inverts it; 0.5 turns every pixel mid grey.
     */
    public static final String EFFECT = "return mix(c, vec3(1.0) - c, p);";

    public GPUImageVignetteColorInvertFilter(PointF center, float inner, float outer, float vignetteStart, float vignetteEnd) {
        super(EFFECT, center, inner, outer, vignetteStart, vignetteEnd);
    }
}
