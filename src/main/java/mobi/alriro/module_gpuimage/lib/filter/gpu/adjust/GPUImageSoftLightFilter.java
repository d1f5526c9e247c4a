/*
 * Runs one fragment shader. Four diagonal samples blurStep away are averaged, shifted by
 * brightness and clamped to 0..1, then soft-light blended with the pixel. amount mixes that blend
 * into the pixel, and intensity mixes the result again. The three values are set at construction
 * and sent as uniforms once the program is built.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.adjust;

import android.opengl.GLES20;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** Soft-light blend of the picture with a blurred, brightness-shifted copy of itself: blurStep, brightness, then the share of the blend. */
public class GPUImageSoftLightFilter extends GPUImageFilter {
    /**
     * Below o = 0.5 the first formula is used, and from 0.5 up the second. With c = 0.5, o = 0.5
     * gives 0.5, leaving the pixel unchanged, while o = 0.25 gives 2·0.5·0.25 + 0.25·0.5 = 0.375,
     * a darker pixel.
     */
    public static final String FRAGMENT_SHADER =
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform lowp float intensity;\n" +
            "uniform highp float blurStep;\n" +
            "uniform lowp float brightness;\n" +
            "uniform lowp float amount;\n" +
            "void main() {\n" +
            "  lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "  highp vec3 b = (texture2D(inputImageTexture, textureCoordinate + vec2(blurStep)).rgb + texture2D(inputImageTexture, textureCoordinate - vec2(blurStep)).rgb\n" +
            "      + texture2D(inputImageTexture, textureCoordinate + vec2(blurStep, -blurStep)).rgb + texture2D(inputImageTexture, textureCoordinate - vec2(blurStep, -blurStep)).rgb) * 0.25;\n" +
            "  lowp vec3 o = clamp(b + vec3(brightness), 0.0, 1.0);\n" +
            "  lowp vec3 s = mix(2.0 * c.rgb * o + c.rgb * c.rgb * (1.0 - 2.0 * o), sqrt(c.rgb) * (2.0 * o - 1.0) + 2.0 * c.rgb * (1.0 - o), step(0.5, o));\n" +
            "  lowp vec3 r = mix(c.rgb, s, amount);\n" +
            "  gl_FragColor = vec4(mix(c.rgb, r, intensity), c.a);\n" +
            "}\n";
    private float blurStep = 0.002f;
    private float brightness = 0.0f;
    private float amount = 1.0f;

    public GPUImageSoftLightFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    public GPUImageSoftLightFilter(float blurStep, float brightness, float amount) {
        // this() builds the shader first, and the fields are then assigned before any GL
        // initialization, so onInitialized sends these values.
        this();
        this.blurStep = blurStep;
        this.brightness = brightness;
        this.amount = amount;
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloat(GLES20.glGetUniformLocation(getProgram(), "blurStep"), blurStep);
        setFloat(GLES20.glGetUniformLocation(getProgram(), "brightness"), brightness);
        setFloat(GLES20.glGetUniformLocation(getProgram(), "amount"), amount);
    }
}
