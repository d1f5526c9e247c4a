package mobi.alriro.module_gpuimage.lib.filter.gpu.vignette;

import android.graphics.PointF;

/** Vignette contrast: the amount (contrast around mid grey) goes from inner at the centre to outer at the rim. */
public class GPUImageVignetteContrastFilter extends GPUImageVignetteMixFilter {
    /**
     * p 1 keeps the picture, 0 gives flat grey, 2 doubles the distance from 0.5: 0.7 becomes 0.9.
     */
    public static final String EFFECT = "return (c - vec3(0.5)) * p + vec3(0.5);";

    public GPUImageVignetteContrastFilter(PointF center, float inner, float outer, float vignetteStart, float vignetteEnd) {
        super(EFFECT, center, inner, outer, vignetteStart, vignetteEnd);
    }
}
