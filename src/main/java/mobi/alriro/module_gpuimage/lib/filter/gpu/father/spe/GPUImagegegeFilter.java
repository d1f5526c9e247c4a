package mobi.alriro.module_gpuimage.lib.filter.gpu.father.spe;

/** Grid: the picture repeated in a grid of tiles, more tiles as the amount grows. */
public class GPUImagegegeFilter extends GPUImageEffectFilter {
    public static final int DEFAULT_VALUE = 100;
    /** Strength set by the effect bar, 0..200; 100 gives the effect as designed. */
    public static int progress = DEFAULT_VALUE;
    public static final String SHADER =
            "void main() {\n" +
            "  lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "  highp float n = floor(1.0 + amount);\n" +
            "  gl_FragColor = vec4(mix(c.rgb, texture2D(inputImageTexture, fract(textureCoordinate * n)).rgb, intensity), c.a);\n" +
            "}\n";

    public GPUImagegegeFilter() {
        this(DEFAULT_VALUE);
    }

    public GPUImagegegeFilter(int value) {
        // Scale 2 makes value 100 give amount 2, which is 3 by 3 tiles. Value 200 gives 5 by 5,
        // and value 0 gives one tile, the plain picture.
        super(SHADER, value * progress / DEFAULT_VALUE, 2.0f);
    }
}
