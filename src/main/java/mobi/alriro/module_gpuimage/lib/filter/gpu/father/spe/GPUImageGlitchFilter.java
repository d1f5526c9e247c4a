package mobi.alriro.module_gpuimage.lib.filter.gpu.father.spe;

/** Glitch: horizontal bands slide sideways by a random step and the red and blue channels split. */
public class GPUImageGlitchFilter extends GPUImageEffectFilter {
    public static final int DEFAULT_VALUE = 100;
    /** Strength set by the effect bar, 0..200; 100 gives the effect as designed. */
    public static int progress = DEFAULT_VALUE;
    public static final String SHADER =
            "void main() {\n" +
            "  highp vec2 uv = textureCoordinate;\n" +
            "  highp float band = floor(uv.y * 24.0);\n" +
            "  uv.x += (rand(band) - 0.5) * amount * step(0.6, rand(band + 7.0));\n" +
            "  lowp vec4 c = texture2D(inputImageTexture, uv);\n" +
            "  lowp float r = texture2D(inputImageTexture, uv + vec2(amount * 0.2, 0.0)).r;\n" +
            "  lowp float b = texture2D(inputImageTexture, uv - vec2(amount * 0.2, 0.0)).b;\n" +
            "  gl_FragColor = vec4(mix(texture2D(inputImageTexture, textureCoordinate).rgb, vec3(r, c.g, b), intensity), c.a);\n" +
            "}\n";

    public GPUImageGlitchFilter(int value) {
        // At value 100 the amount is 0.05. A moving band shifts by up to 0.025 of the width, and
        // red and blue are read 0.01 to either side. Each band is 1/24 of the height.
        super(SHADER, value * progress / DEFAULT_VALUE, 0.05f);
    }
}
