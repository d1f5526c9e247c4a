/*
 * Maps luminance onto a gradient between two colours, then blends back toward the source by keep
 * and intensity. Colours and percent settings are fixed at construction and uploaded once in
 * onInitialized. Its rgb helper also serves the three-colour and bit filters.
 */
package mobi.alriro.module_gpuimage.lib.filter.special;

import android.graphics.Color;
import android.opengl.GLES20;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/**
 * Duotone: brightness is mapped onto a gradient from the dark colour, reached at startPercent of
 * the brightness range, to the light colour at endPercent; keepPercent of the original picture
 * shows through.
 */
public class GpuTestTwoColorFilter extends GPUImageFilter {
    /**
     * Luminance below stop1 gives color1 and above stop2 gives color2, with a smooth ramp between;
     * e.g. stops 0.2 and 0.8 put lum 0.5 halfway. keep 0 shows only the gradient.
     */
    public static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform lowp vec3 color1;\n" +
            "uniform lowp vec3 color2;\n" +
            "uniform highp float stop1;\n" +
            "uniform highp float stop2;\n" +
            "uniform lowp float keep;\n" +
            "uniform lowp float intensity;\n" +
            "void main() {\n" +
            "  lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "  highp float lum = dot(c.rgb, vec3(0.2125, 0.7154, 0.0721));\n" +
            "  lowp vec3 g = mix(color1, color2, smoothstep(stop1, stop2, lum));\n" +
            "  lowp vec3 r = mix(g, c.rgb, keep);\n" +
            "  gl_FragColor = vec4(mix(c.rgb, r, intensity), c.a);\n" +
            "}";

    private final int color1;
    private final int color2;
    private final int startPercent;
    private final int endPercent;
    private final int keepPercent;

    public GpuTestTwoColorFilter(int color1, int color2, int startPercent, int endPercent, int keepPercent) {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
        this.color1 = color1;
        this.color2 = color2;
        this.startPercent = startPercent;
        this.endPercent = endPercent;
        this.keepPercent = keepPercent;
    }

    public int[] getColors() {
        // Builds a new array on each call.
        return new int[]{color1, color2};
    }

    static float[] rgb(int color) {
        // Splits a packed colour into 0..1 channels and drops alpha; e.g. a channel of 255 becomes
        // 1.0 and 51 becomes 0.2.
        return new float[]{Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f};
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloatVec3(GLES20.glGetUniformLocation(getProgram(), "color1"), rgb(color1));
        setFloatVec3(GLES20.glGetUniformLocation(getProgram(), "color2"), rgb(color2));
        // Percents become fractions: startPercent 20 and endPercent 80 give ramp stops 0.2 and
        // 0.8.
        setFloat(GLES20.glGetUniformLocation(getProgram(), "stop1"), startPercent / 100f);
        setFloat(GLES20.glGetUniformLocation(getProgram(), "stop2"), endPercent / 100f);
        // keepPercent 30 lets 30% of the source show through the gradient.
        setFloat(GLES20.glGetUniformLocation(getProgram(), "keep"), keepPercent / 100f);
    }
}
