/*
 * Builds one fragment shader per effect by splicing the effect's GLSL body into a fixed template,
 * then feeds the template's uniforms from the fields. Subclasses pass only the body. The template
 * computes the per-pixel amount p, calls effect, clamps its result to 0..1 and mixes it with the
 * source by intensity. Centre, radii and amounts are uploaded in onInitialized, and texelSize each
 * time the output size changes.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.vignette;

import android.graphics.PointF;
import android.opengl.GLES20;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/**
 * Shared shader of the vignette effects: the effect's amount runs from innerValue at the centre to
 * outerValue outside, eased by smoothstep(vignetteStart, vignetteEnd, distance from the centre).
 * Each effect supplies the body of effect(c, p) for colour c and amount p.
 */
public class GPUImageVignetteMixFilter extends GPUImageFilter {
    /**
     * The effect string must be the statements of a function body returning vec3. It may read
     * textureCoordinate, inputImageTexture, vignetteCenter and texelSize because the template
     * declares them above it. Example: with start 0.3, end 0.7, inner 0 and outer 1, a pixel at
     * distance 0.5 gets p = smoothstep(0.3, 0.7, 0.5) = 0.5.
     */
    static String shader(String effect) {
        return "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform highp vec2 vignetteCenter;\n" +
                "uniform highp float vignetteStart;\n" +
                "uniform highp float vignetteEnd;\n" +
                "uniform highp float innerValue;\n" +
                "uniform highp float outerValue;\n" +
                "uniform highp vec2 texelSize;\n" +
                "uniform lowp float intensity;\n" +
                "highp vec3 effect(highp vec3 c, highp float p) {\n" + effect + "\n}\n" +
                "void main() {\n" +
                "  lowp vec4 src = texture2D(inputImageTexture, textureCoordinate);\n" +
                "  highp float d = distance(textureCoordinate, vignetteCenter);\n" +
                "  highp float p = mix(innerValue, outerValue, smoothstep(vignetteStart, vignetteEnd, d));\n" +
                "  gl_FragColor = vec4(mix(src.rgb, clamp(effect(src.rgb, p), 0.0, 1.0), intensity), src.a);\n" +
                "}";
    }

    /**
     * In this class these are uploaded only in onInitialized, so later changes to them do not
     * reach the shader here.
     */
    protected PointF center;
    protected float innerValue;
    protected float outerValue;
    protected float vignetteStart;
    protected float vignetteEnd;

    public GPUImageVignetteMixFilter(String effect, PointF center, float innerValue, float outerValue,
                                     float vignetteStart, float vignetteEnd) {
        // shader(effect) runs before any field is assigned, so the shader text depends only on the
        // effect body.
        super(NO_FILTER_VERTEX_SHADER, shader(effect));
        this.center = center;
        this.innerValue = innerValue;
        this.outerValue = outerValue;
        this.vignetteStart = vignetteStart;
        this.vignetteEnd = vignetteEnd;
    }

    public PointF getCenter() {
        return center;
    }

    public float getVignetteStart() {
        return vignetteStart;
    }

    public float getVignetteEnd() {
        return vignetteEnd;
    }

    @Override
    public void onInitialized() {
        // super.onInitialized must run first because the uniform lookups below need the linked
        // program.
        super.onInitialized();
        setPoint(GLES20.glGetUniformLocation(getProgram(), "vignetteCenter"), center);
        setFloat(GLES20.glGetUniformLocation(getProgram(), "vignetteStart"), vignetteStart);
        setFloat(GLES20.glGetUniformLocation(getProgram(), "vignetteEnd"), vignetteEnd);
        setFloat(GLES20.glGetUniformLocation(getProgram(), "innerValue"), innerValue);
        setFloat(GLES20.glGetUniformLocation(getProgram(), "outerValue"), outerValue);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // texelSize is one output pixel in texture units, e.g. 1/1080 across a 1080-wide output;
        // the sharpen effect steps by it. A width or height of zero gives an infinite step.
        setFloatVec2(GLES20.glGetUniformLocation(getProgram(), "texelSize"),
                new float[]{1.0f / width, 1.0f / height});
    }
}
