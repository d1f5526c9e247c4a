/*
 * Applies a per-channel lookup from the second input texture, weighted by distance from a centre,
 * and is the base for the curve and self-blend filters. The public constructor uses its own
 * shader. The protected one lets a subclass supply another shader, which must declare the same
 * vignette uniforms because onInitialized sets them by name. The map picture is the parent's
 * second input.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.vignette;

import android.graphics.PointF;
import android.opengl.GLES20;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageTwoInputFilter;

/**
 * Curve map (the second image: red, green and blue each read along x) that takes hold toward the
 * rim, from vignetteStart to vignetteEnd away from the centre.
 */
public class GPUImageVignetteToneCurveMapFilter extends GPUImageTwoInputFilter {
    /**
     * Each channel looks itself up in the map's middle row: red reads the red of the map pixel at
     * x = c.r, and likewise for green and blue. p is 0 inside vignetteStart and 1 beyond
     * vignetteEnd, and intensity scales the whole change.
     */
    public static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "varying highp vec2 textureCoordinate2;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "uniform highp vec2 vignetteCenter;\n" +
            "uniform highp float vignetteStart;\n" +
            "uniform highp float vignetteEnd;\n" +
            "uniform lowp float intensity;\n" +
            "void main() {\n" +
            "  lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "  lowp vec3 m = vec3(texture2D(inputImageTexture2, vec2(c.r, 0.5)).r, texture2D(inputImageTexture2, vec2(c.g, 0.5)).g, texture2D(inputImageTexture2, vec2(c.b, 0.5)).b);\n" +
            "  highp float p = smoothstep(vignetteStart, vignetteEnd, distance(textureCoordinate, vignetteCenter));\n" +
            "  gl_FragColor = vec4(mix(c.rgb, mix(c.rgb, m, p), intensity), c.a);\n" +
            "}";

    /**
     * Fixed after construction and uploaded once when the program is initialised.
     */
    private final PointF center;
    private final float vignetteStart;
    private final float vignetteEnd;

    public GPUImageVignetteToneCurveMapFilter(PointF center, float vignetteStart, float vignetteEnd) {
        this(FRAGMENT_SHADER, center, vignetteStart, vignetteEnd);
    }

    protected GPUImageVignetteToneCurveMapFilter(String fragmentShader, PointF center, float vignetteStart, float vignetteEnd) {
        super(fragmentShader);
        this.center = center;
        this.vignetteStart = vignetteStart;
        this.vignetteEnd = vignetteEnd;
    }

    public float getVignetteStart() {
        return vignetteStart;
    }

    public float getVignetteEnd() {
        return vignetteEnd;
    }

    @Override
    public void onInitialized() {
        // The program must exist before the uniform locations below are looked up.
        super.onInitialized();
        setPoint(GLES20.glGetUniformLocation(getProgram(), "vignetteCenter"), center);
        setFloat(GLES20.glGetUniformLocation(getProgram(), "vignetteStart"), vignetteStart);
        setFloat(GLES20.glGetUniformLocation(getProgram(), "vignetteEnd"), vignetteEnd);
    }
}
