/*
 * Thresholds luminance at 0.5 to pick one of two colours and blends the result over the source by
 * intensity. The colours are the first two entries of the preset array, read when the program is
 * initialised.
 */
package mobi.alriro.module_gpuimage.lib.filter.special;

import android.opengl.GLES20;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/**
 * Two-colour print: pixels darker than mid grey take the preset's first (dark) colour, the rest its
 * second (light) colour.
 */
public class GpuTestTwoColorBitFilter extends GPUImageFilter {
    /**
     * step gives 0 below 0.5 and 1 at or above it, so a luminance of exactly 0.5 takes color2.
     */
    public static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform lowp vec3 color1;\n" +
            "uniform lowp vec3 color2;\n" +
            "uniform lowp float intensity;\n" +
            "void main() {\n" +
            "  lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "  lowp vec3 r = mix(color1, color2, step(0.5, dot(c.rgb, vec3(0.2125, 0.7154, 0.0721))));\n" +
            "  gl_FragColor = vec4(mix(c.rgb, r, intensity), c.a);\n" +
            "}";

    private final int[] preset;

    public GpuTestTwoColorBitFilter(int[] preset) {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
        // The array is kept as given and must hold at least two colours when onInitialized runs.
        this.preset = preset;
    }

    public int[] getColors() {
        // Returns the preset array itself.
        return preset;
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloatVec3(GLES20.glGetUniformLocation(getProgram(), "color1"), GpuTestTwoColorFilter.rgb(preset[0]));
        setFloatVec3(GLES20.glGetUniformLocation(getProgram(), "color2"), GpuTestTwoColorFilter.rgb(preset[1]));
    }
}
