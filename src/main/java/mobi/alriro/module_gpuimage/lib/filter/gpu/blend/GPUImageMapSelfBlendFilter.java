/*
 * For each channel, an overlay value below 0.5 darkens by 2co + c²(1 − 2o), and any other value
 * lightens by √c(2o − 1) + 2c(1 − o). That result is weighted by the overlay's alpha and then by
 * the shared intensity.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.blend;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageTwoInputFilter;

/** Soft-light blend of the second image, pixel for pixel, onto the photo, weighted by its alpha. */
public class GPUImageMapSelfBlendFilter extends GPUImageTwoInputFilter {
    /**
     * Worked numbers: c = 0.25 with o = 0.5 takes the second branch, since step gives 1 at exactly
     * 0.5, and stays 0.25, so mid grey is neutral. With o = 0 it becomes 0.0625, and with o = 1 it
     * becomes 0.5.
     */
    public static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "varying highp vec2 textureCoordinate2;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "uniform lowp float intensity;\n" +
            "void main() {\n" +
            "  lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "  lowp vec4 o = texture2D(inputImageTexture2, textureCoordinate2);\n" +
            "  lowp vec3 s = mix(2.0 * c.rgb * o.rgb + c.rgb * c.rgb * (1.0 - 2.0 * o.rgb), sqrt(c.rgb) * (2.0 * o.rgb - 1.0) + 2.0 * c.rgb * (1.0 - o.rgb), step(0.5, o.rgb));\n" +
            "  lowp vec3 r = mix(c.rgb, s, o.a);\n" +
            "  gl_FragColor = vec4(mix(c.rgb, r, intensity), c.a);\n" +
            "}";

    public GPUImageMapSelfBlendFilter() {
        super(FRAGMENT_SHADER);
    }
}
