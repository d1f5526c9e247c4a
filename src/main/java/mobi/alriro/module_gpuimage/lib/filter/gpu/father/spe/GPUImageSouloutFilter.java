package mobi.alriro.module_gpuimage.lib.filter.gpu.father.spe;

/** Soul out: an enlarged, faded copy of the picture floats over it from the centre. */
public class GPUImageSouloutFilter extends GPUImageEffectFilter {
    public static final int DEFAULT_VALUE = 100;
    /** Strength set by the effect bar, 0..200; 100 gives the effect as designed. */
    public static int progress = DEFAULT_VALUE;
    public static final String SHADER =
            "void main() {\n" +
            "  lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "  highp vec2 uv = vec2(0.5) + (textureCoordinate - vec2(0.5)) / (1.0 + amount);\n" +
            "  lowp vec3 r = mix(c.rgb, texture2D(inputImageTexture, uv).rgb, 0.4);\n" +
            "  gl_FragColor = vec4(mix(c.rgb, r, intensity), c.a);\n" +
            "}\n";

    public GPUImageSouloutFilter(int value) {
        // Value 100 gives amount 0.3. The copy is the picture scaled up 1.3 times about the centre
        // and mixed in at 40 percent.
        super(SHADER, value * progress / DEFAULT_VALUE, 0.3f);
    }
}
