/*
 * Screen-blends the second image over the photo, channel by channel, as 1 − (1 − c)(1 − l). That
 * result is mixed in by the light image's alpha and then by the shared intensity, and the photo's
 * alpha is kept.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.blend;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageTwoInputFilter;

/** Screens a light-leak picture (the second image) over the photo, weighted by its alpha. */
public class GPUImageLightLeakBlendFilter extends GPUImageTwoInputFilter {
    /**
     * Worked numbers: c = 0.5, l = 0.5 and alpha 1 give 1 − 0.5 × 0.5 = 0.75, and intensity 0.5
     * then gives 0.625. Where the light image's alpha is 0 the photo passes unchanged, and
     * screening never darkens a channel.
     */
    public static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "varying highp vec2 textureCoordinate2;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "uniform lowp float intensity;\n" +
            "void main() {\n" +
            "  lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "  lowp vec4 l = texture2D(inputImageTexture2, textureCoordinate2);\n" +
            "  lowp vec3 r = mix(c.rgb, vec3(1.0) - (vec3(1.0) - c.rgb) * (vec3(1.0) - l.rgb), l.a);\n" +
            "  gl_FragColor = vec4(mix(c.rgb, r, intensity), c.a);\n" +
            "}";

    public GPUImageLightLeakBlendFilter() {
        super(FRAGMENT_SHADER);
    }
}
