package mobi.alriro.module_gpuimage.lib.filter.gpu.vignette;

import android.graphics.PointF;

/** Vignette grayscale: the amount (share of grey) goes from inner at the centre to outer at the rim. */
public class GPUImageVignetteGrayscaleFilter extends GPUImageVignetteMixFilter {
    /**
     * The weights sum to 1, so white stays white; p 1 is fully grey, 0 keeps the colour.
     */
    public static final String EFFECT = "return mix(c, vec3(dot(c, vec3(0.2125, 0.7154, 0.0721))), p);";

    public GPUImageVignetteGrayscaleFilter(PointF center, float inner, float outer, float vignetteStart, float vignetteEnd) {
        super(EFFECT, center, inner, outer, vignetteStart, vignetteEnd);
    }
}
