package mobi.alriro.module_gpuimage.lib.filter.gpu.father.spe;

/** Wave: rows shift sideways along a sine wave. */
public class GPUImageWaveFilter extends GPUImageEffectFilter {
    public static final int DEFAULT_VALUE = 100;
    /** Strength set by the effect bar, 0..200; 100 gives the effect as designed. */
    public static int progress = DEFAULT_VALUE;
    public static final String SHADER =
            "void main() {\n" +
            "  highp vec2 uv = textureCoordinate;\n" +
            "  uv.x += sin(uv.y * 30.0) * amount;\n" +
            "  lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "  gl_FragColor = vec4(mix(c.rgb, texture2D(inputImageTexture, uv).rgb, intensity), c.a);\n" +
            "}\n";

    public GPUImageWaveFilter(int value) {
        // Value 100 gives amount 0.02. Rows shift by up to 0.02 of the width, with about 4.8 waves
        // over the height (30 / 2π).
        super(SHADER, value * progress / DEFAULT_VALUE, 0.02f);
    }
}
