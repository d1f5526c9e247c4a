package mobi.alriro.module_gpuimage.lib.filter.gpu.father.spe;

import android.opengl.GLES20;

/**
 * Shake: colour channels drawn apart. Each channel is read from a shifted place; the shift of a
 * channel is its entry in the offsets (in units of amount), red, green, blue.
 */
public class GPUImageShakeFilter extends GPUImageEffectFilter {
    public static final int DEFAULT_VALUE = 100;
    /** Strength set by the effect bar, 0..200, shared by the four shake variants. */
    public static int progress = DEFAULT_VALUE;
    public static final String SHADER =
            "uniform highp vec3 offsets;\n" +
            "void main() {\n" +
            "  lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "  highp vec2 d = vec2(amount, amount * 0.5);\n" +
            "  lowp float r = texture2D(inputImageTexture, textureCoordinate + d * offsets.r).r;\n" +
            "  lowp float g = texture2D(inputImageTexture, textureCoordinate + d * offsets.g).g;\n" +
            "  lowp float b = texture2D(inputImageTexture, textureCoordinate + d * offsets.b).b;\n" +
            "  gl_FragColor = vec4(mix(c.rgb, vec3(r, g, b), intensity), c.a);\n" +
            "}\n";

    private final float[] offsets;

    public GPUImageShakeFilter(int value) {
        // The default offsets equal ShakeRB's: red shifts one way, blue the other, and green stays
        // in place.
        this(value, new float[]{1.0f, 0.0f, -1.0f});
    }

    protected GPUImageShakeFilter(int value, float[] offsets) {
        // At value 100 the amount is 0.01, so a channel with offset 1 is read 0.01 across and
        // 0.005 along y.
        super(SHADER, value * progress / DEFAULT_VALUE, 0.01f);
        this.offsets = offsets;
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // offsets must hold three floats, for red, green and blue.
        setFloatVec3(GLES20.glGetUniformLocation(getProgram(), "offsets"), offsets);
    }
}
