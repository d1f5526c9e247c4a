/*
 * Applies a soft-light blend of the second input over the first. It reuses the curve-map filter's
 * uniforms and setup but passes its own fragment shader. The blend weight is smoothstep of the
 * distance from vignetteCenter times the second input's alpha, so transparent parts of the overlay
 * leave the picture unchanged. Intensity then mixes between the original and the result.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.vignette;

import android.graphics.PointF;

/** Soft-light blend of the second image onto the picture, taking hold toward the rim. */
public class GPUImageVignetteMapSelfBlendFilter extends GPUImageVignetteToneCurveMapFilter {
    /**
     * Soft light per channel: where o < 0.5 the result is 2co + c²(1 − 2o), otherwise sqrt(c)(2o −
     * 1) + 2c(1 − o), and step picks the branch. With o = 0.5 both branches give c, so a mid-grey
     * overlay changes nothing.
     */
    public static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "varying highp vec2 textureCoordinate2;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "uniform highp vec2 vignetteCenter;\n" +
            "uniform highp float vignetteStart;\n" +
            "uniform highp float vignetteEnd;\n" +
            "uniform lowp float intensity;\n" +
            "void main() {\n" +
            "  lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "  lowp vec4 o = texture2D(inputImageTexture2, textureCoordinate2);\n" +
            "  lowp vec3 s = mix(2.0 * c.rgb * o.rgb + c.rgb * c.rgb * (1.0 - 2.0 * o.rgb), sqrt(c.rgb) * (2.0 * o.rgb - 1.0) + 2.0 * c.rgb * (1.0 - o.rgb), step(0.5, o.rgb));\n" +
            "  highp float p = smoothstep(vignetteStart, vignetteEnd, distance(textureCoordinate, vignetteCenter)) * o.a;\n" +
            "  gl_FragColor = vec4(mix(c.rgb, mix(c.rgb, s, p), intensity), c.a);\n" +
            "}";

    public GPUImageVignetteMapSelfBlendFilter(PointF center, float vignetteStart, float vignetteEnd) {
        super(FRAGMENT_SHADER, center, vignetteStart, vignetteEnd);
    }
}
