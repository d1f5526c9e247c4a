/*
 * Gives a warm, lifted look in one fragment shader, mixed with the original by intensity.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.normal;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** Warm, lifted look: shadows raised, reds pushed and blues held back. */
public class GPUImageABaoFilter extends GPUImageFilter {
    /**
     * Each channel becomes l = 0.85c + 0.08. Red is then scaled by 1.08 and blue by 0.92. For
     * example, grey 0.5 gives l = 0.505, so red 0.545, green 0.505 and blue 0.465.
     */
    public static final String FRAGMENT_SHADER =
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform lowp float intensity;\n" +
            "void main() {\n" +
            "  lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "  lowp vec3 l = c.rgb * 0.85 + vec3(0.08);\n" +
            "  lowp vec3 r = vec3(l.r * 1.08, l.g, l.b * 0.92);\n" +
            "  gl_FragColor = vec4(mix(c.rgb, r, intensity), c.a);\n" +
            "}\n";

    public GPUImageABaoFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
