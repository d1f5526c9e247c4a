package mobi.alriro.module_gpuimage.lib.filter.gpu.father.spe;

/** Round mosaic: each block shows one colour as a dot on a dark ground. */
public class GPUImageMosaiccircleFilter extends GPUImageEffectFilter {
    public static final int DEFAULT_VALUE = 100;
    /** Strength set by the effect bar, 0..200; 100 gives the effect as designed. */
    public static int progress = DEFAULT_VALUE;
    public static final String SHADER =
            "void main() {\n" +
            "  lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "  if (amount <= 0.0) { gl_FragColor = c; return; }\n" +
            "  highp vec2 cell = (floor(textureCoordinate / amount) + 0.5) * amount;\n" +
            "  lowp vec3 disc = texture2D(inputImageTexture, cell).rgb * step(distance(textureCoordinate, cell), amount * 0.5);\n" +
            "  gl_FragColor = vec4(mix(c.rgb, disc, intensity), c.a);\n" +
            "}\n";

    /**
     * The dot's diameter equals the block size, so block corners outside the dot turn black. Value
     * 100 gives blocks 0.03 wide, and value 0 returns the photo.
     */
    public GPUImageMosaiccircleFilter(int value) {
        super(SHADER, value * progress / DEFAULT_VALUE, 0.03f);
    }
}
