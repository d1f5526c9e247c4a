/*
 * Recolours each channel through a curve map given as the second input image, mixed with the
 * original by intensity.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.normal;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageTwoInputFilter;

/** Per-channel curve map: red, green and blue each read their own channel of the map (second image) along x. */
public class GPUImageToneCurveMapFilter extends GPUImageTwoInputFilter {
    /**
     * Each channel's value picks an x along the map's middle row and takes that same channel
     * there. For example, red 0.25 reads the map's red at x = 0.25. The map is only sampled at y =
     * 0.5, so it only needs to vary along x.
     */
    public static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "varying highp vec2 textureCoordinate2;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "uniform lowp float intensity;\n" +
            "void main() {\n" +
            "  lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "  lowp vec3 r = vec3(texture2D(inputImageTexture2, vec2(c.r, 0.5)).r, texture2D(inputImageTexture2, vec2(c.g, 0.5)).g, texture2D(inputImageTexture2, vec2(c.b, 0.5)).b);\n" +
            "  gl_FragColor = vec4(mix(c.rgb, r, intensity), c.a);\n" +
            "}";

    public GPUImageToneCurveMapFilter() {
        super(FRAGMENT_SHADER);
    }
}
