/*
 * Supplies the zoom-blur body for the vignette template, with the centre and radii fixed by the
 * only constructor.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.vignette;

import android.content.Context;
import android.graphics.PointF;

/** Zoom blur (streaks away from the centre) that grows toward the rim. */
public class GPUImageVignetteZoomBlurFilter extends GPUImageVignetteMixFilter {
    /**
     * Averages 8 samples stepping back toward the centre by dir, the pixel's offset from the
     * centre times p. At the centre, or with p = 0, every sample is the pixel itself.
     */
    public static final String EFFECT = "highp vec2 dir = (textureCoordinate - vignetteCenter) * p;\n" +
            "  highp vec3 s = vec3(0.0);\n" +
            "  for (int i = 0; i < 8; i++) {\n" +
            "    s += texture2D(inputImageTexture, textureCoordinate - dir * float(i)).rgb;\n" +
            "  }\n" +
            "  return s / 8.0;";

    public GPUImageVignetteZoomBlurFilter(Context context) {
        // The amount runs from 0 inside distance 0.2 to 0.02 beyond distance 0.75 from the middle
        // of the picture.
        super(EFFECT, new PointF(0.5f, 0.5f), 0.0f, 0.02f, 0.2f, 0.75f);
    }
}
