package mobi.alriro.module_gpuimage.lib.filter.gpu.vignette;

import android.graphics.PointF;

/** Vignette gaussianblur: the amount (blur step in texture units) goes from inner at the centre to outer at the rim. */
public class GPUImageVignetteGaussianBlurFilter extends GPUImageVignetteMixFilter {
    /**
     * Nine taps along the diagonal, since the offset has the same x and y. The weights sum to
     * about 1 (0.2270 + 2 × 0.3864), so brightness is kept. p 0 returns c.
     */
    public static final String EFFECT = "highp vec3 s = c * 0.2270;\n" +
                "  for (int i = 1; i <= 4; i++) {\n" +
                "    highp float w = i == 1 ? 0.1946 : (i == 2 ? 0.1216 : (i == 3 ? 0.0540 : 0.0162));\n" +
                "    highp vec2 o = vec2(p * float(i));\n" +
                "    s += w * (texture2D(inputImageTexture, textureCoordinate + o).rgb + texture2D(inputImageTexture, textureCoordinate - o).rgb);\n" +
                "  }\n" +
                "  return s;";

    public GPUImageVignetteGaussianBlurFilter(PointF center, float inner, float outer, float vignetteStart, float vignetteEnd) {
        super(EFFECT, center, inner, outer, vignetteStart, vignetteEnd);
    }
}
