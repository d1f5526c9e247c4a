/*
 * Shows the left half of the picture as it is and mirrors it onto the right half. The mirrored
 * result is mixed with the original by the intensity uniform.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.mirror;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** Mirrors the left half of the picture onto the right half. */
public class GPUImageMirrorFilter extends GPUImageFilter {
    /**
     * The x read is 0.5 - |x - 0.5|. So x = 0.8 reads from 0.2, and x = 0.2 reads from itself,
     * which means only the right half changes.
     */
    public static final String FRAGMENT_SHADER =
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform lowp float intensity;\n" +
            "void main() {\n" +
            "  lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "  lowp vec3 r = texture2D(inputImageTexture, vec2(0.5 - abs(textureCoordinate.x - 0.5), textureCoordinate.y)).rgb;\n" +
            "  gl_FragColor = vec4(mix(c.rgb, r, intensity), c.a);\n" +
            "}\n";

    public GPUImageMirrorFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
