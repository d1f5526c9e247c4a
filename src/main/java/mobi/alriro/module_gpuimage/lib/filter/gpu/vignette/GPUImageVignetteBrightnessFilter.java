package mobi.alriro.module_gpuimage.lib.filter.gpu.vignette;

import android.graphics.PointF;

/** Vignette brightness: the amount (brightness added) goes from inner at the centre to outer at the rim. */
public class GPUImageVignetteBrightnessFilter extends GPUImageVignetteMixFilter {
    /**
     * p is added to every channel, then clamped by the shared shader; e.g. 0.2 lifts 0.5 to 0.7.
     */
    public static final String EFFECT = "return c + vec3(p);";

    public GPUImageVignetteBrightnessFilter(PointF center, float inner, float outer, float vignetteStart, float vignetteEnd) {
        super(EFFECT, center, inner, outer, vignetteStart, vignetteEnd);
    }
}
