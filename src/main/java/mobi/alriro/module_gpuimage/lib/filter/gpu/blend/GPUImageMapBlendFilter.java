/*
 * Turns each pixel into a weighted brightness and reads the second image's middle row (y = 0.5) at
 * x equal to that brightness, so textureCoordinate2 goes unread. The colour read replaces the
 * pixel's RGB in proportion to the shared intensity, and the photo's alpha is kept.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.blend;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageTwoInputFilter;

/** Gradient map: each pixel takes the colour the map (second image) holds at its brightness, along x. */
public class GPUImageMapBlendFilter extends GPUImageTwoInputFilter {
    /**
     * Example: black reads the map's left edge, and white reads its right edge because the weights
     * add up to 1.0. A mid grey of 0.5 reads the centre column.
     */
    public static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "varying highp vec2 textureCoordinate2;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "uniform lowp float intensity;\n" +
            "void main() {\n" +
            "  lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "  lowp float lum = dot(c.rgb, vec3(0.2125, 0.7154, 0.0721));\n" +
            "  lowp vec3 r = texture2D(inputImageTexture2, vec2(lum, 0.5)).rgb;\n" +
            "  gl_FragColor = vec4(mix(c.rgb, r, intensity), c.a);\n" +
            "}";

    public GPUImageMapBlendFilter() {
        super(FRAGMENT_SHADER);
    }
}
