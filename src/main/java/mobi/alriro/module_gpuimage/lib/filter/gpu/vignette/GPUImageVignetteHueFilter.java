package mobi.alriro.module_gpuimage.lib.filter.gpu.vignette;

import android.graphics.PointF;

/** Vignette hue: the amount (hue turn in degrees) goes from inner at the centre to outer at the rim. */
public class GPUImageVignetteHueFilter extends GPUImageVignetteMixFilter {
    /**
     * Rotates the colour about the grey axis (k is 1/√3 per channel) by p degrees. Greys stay put
     * and 360 gives the picture back.
     */
    public static final String EFFECT = "highp float a = radians(p); highp float cs = cos(a); highp float sn = sin(a);\n" +
                "  highp vec3 k = vec3(0.57735);\n" +
                "  return c * cs + cross(k, c) * sn + k * dot(k, c) * (1.0 - cs);";

    public GPUImageVignetteHueFilter(PointF center, float inner, float outer, float vignetteStart, float vignetteEnd) {
        super(EFFECT, center, inner, outer, vignetteStart, vignetteEnd);
    }
}
