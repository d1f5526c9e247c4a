/*
 * Supplies the sharpen body for the vignette template. It samples the four direct neighbours one
 * texel away and adds p times the edge difference, so sharpening grows from the inner strength to
 * the outer one.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.vignette;

import android.graphics.PointF;

/** Vignette sharpen: the amount (sharpening strength) goes from inner at the centre to outer at the rim. */
public class GPUImageVignetteSharpenFilter extends GPUImageVignetteMixFilter {
    /**
     * c*4 − n is zero on flat areas, so only edges change, and p = 0 returns c unchanged.
     * texelSize comes from the template's onOutputSizeChanged.
     */
    public static final String EFFECT = "highp vec3 n = texture2D(inputImageTexture, textureCoordinate + vec2(texelSize.x, 0.0)).rgb\n" +
                "    + texture2D(inputImageTexture, textureCoordinate - vec2(texelSize.x, 0.0)).rgb\n" +
                "    + texture2D(inputImageTexture, textureCoordinate + vec2(0.0, texelSize.y)).rgb\n" +
                "    + texture2D(inputImageTexture, textureCoordinate - vec2(0.0, texelSize.y)).rgb;\n" +
                "  return c + (c * 4.0 - n) * p;";

    public GPUImageVignetteSharpenFilter(PointF center, float inner, float outer, float vignetteStart, float vignetteEnd) {
        super(EFFECT, center, inner, outer, vignetteStart, vignetteEnd);
    }
}
