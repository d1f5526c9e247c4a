/*
 * Builds a GPUImage filter from the library's pass-through vertex shader and a fragment shader
 * that blends each pixel toward its weighted grey by the intensity uniform.
 */
package mobi.alriro.module_gpuimage.lib.filter.special;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** Takes the colour out: every pixel becomes its brightness. */
public class GpuTestnoColorFilter extends GPUImageFilter {
    /**
     * The weights sum to 1, so white stays white. Intensity 0 keeps the colour, 1 gives full grey
     * and 0.5 half of each, while alpha is kept.
     */
    public static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform lowp float intensity;\n" +
            "void main() {\n" +
            "  lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "  lowp vec3 r = vec3(dot(c.rgb, vec3(0.2125, 0.7154, 0.0721)));\n" +
            "  gl_FragColor = vec4(mix(c.rgb, r, intensity), c.a);\n" +
            "}";

    public GpuTestnoColorFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
