/*
 * Stores three colours, three percent stops and two percentages at construction and uploads them
 * once in onInitialized. Colours pass through the duotone filter's rgb helper, and percents become
 * fractions. The shader maps contrast-adjusted luminance onto a two-segment gradient and blends
 * back toward the source by keep and intensity.
 */
package mobi.alriro.module_gpuimage.lib.filter.special;

import android.opengl.GLES20;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/**
 * Tritone: brightness, after a contrast boost of contrastPercent, is mapped onto a gradient
 * through three colours placed at three percent stops of the brightness range; keepPercent of the
 * original picture shows through.
 */
public class GpuTestThreeColorFilter extends GPUImageFilter {
    /**
     * Luminance is pushed away from 0.5 by contrast and clamped; e.g. lum 0.6 with contrast 1.5
     * gives 0.65. Below stops.y the gradient runs from color1 to color2 across stops.x..stops.y,
     * otherwise from color2 to color3 across stops.y..stops.z. Values past the outer stops hold
     * the end colour.
     */
    public static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform lowp vec3 color1;\n" +
            "uniform lowp vec3 color2;\n" +
            "uniform lowp vec3 color3;\n" +
            "uniform highp vec3 stops;\n" +
            "uniform highp float contrast;\n" +
            "uniform lowp float keep;\n" +
            "uniform lowp float intensity;\n" +
            "void main() {\n" +
            "  lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "  highp float lum = clamp((dot(c.rgb, vec3(0.2125, 0.7154, 0.0721)) - 0.5) * contrast + 0.5, 0.0, 1.0);\n" +
            "  lowp vec3 g = lum < stops.y ? mix(color1, color2, smoothstep(stops.x, stops.y, lum))\n" +
            "                              : mix(color2, color3, smoothstep(stops.y, stops.z, lum));\n" +
            "  lowp vec3 r = mix(g, c.rgb, keep);\n" +
            "  gl_FragColor = vec4(mix(c.rgb, r, intensity), c.a);\n" +
            "}";

    private final int[] colors;
    private final float[] stops;
    private final int contrastPercent;
    private final int keepPercent;

    public GpuTestThreeColorFilter(int color1, int color2, int color3, int stop1, int stop2, int stop3,
                                   int contrastPercent, int keepPercent) {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
        this.colors = new int[]{color1, color2, color3};
        // Percents become fractions: stops 20, 50, 80 become 0.2, 0.5, 0.8.
        this.stops = new float[]{stop1 / 100f, stop2 / 100f, stop3 / 100f};
        this.contrastPercent = contrastPercent;
        this.keepPercent = keepPercent;
    }

    public int[] getColors() {
        // Returns the stored array itself, not a copy.
        return colors;
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloatVec3(GLES20.glGetUniformLocation(getProgram(), "color1"), GpuTestTwoColorFilter.rgb(colors[0]));
        setFloatVec3(GLES20.glGetUniformLocation(getProgram(), "color2"), GpuTestTwoColorFilter.rgb(colors[1]));
        setFloatVec3(GLES20.glGetUniformLocation(getProgram(), "color3"), GpuTestTwoColorFilter.rgb(colors[2]));
        setFloatVec3(GLES20.glGetUniformLocation(getProgram(), "stops"), stops);
        // contrastPercent 0 leaves luminance as it is, 50 stretches it by 1.5, and −100 flattens
        // it to mid grey.
        setFloat(GLES20.glGetUniformLocation(getProgram(), "contrast"), 1.0f + contrastPercent / 100f);
        // keep 0 shows only the gradient; keep 100 shows only the source.
        setFloat(GLES20.glGetUniformLocation(getProgram(), "keep"), keepPercent / 100f);
    }
}
