package mobi.alriro.module_gpuimage.lib.filter.gpu.father.spe;

/** Mosaic: square blocks of one colour, amount being the block size in texture units. */
public class GPUImageMosaicFilter extends GPUImageEffectFilter {
    public static final int DEFAULT_VALUE = 100;
    /** Strength set by the effect bar, 0..200; 100 gives the effect as designed. */
    public static int progress = DEFAULT_VALUE;
    public static final String SHADER =
            "void main() {\n" +
            "  lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "  if (amount <= 0.0) { gl_FragColor = c; return; }\n" +
            "  highp vec2 uv = (floor(textureCoordinate / amount) + 0.5) * amount;\n" +
            "  gl_FragColor = vec4(mix(c.rgb, texture2D(inputImageTexture, uv).rgb, intensity), c.a);\n" +
            "}\n";

    public GPUImageMosaicFilter(int value) {
        // Value 100 gives blocks 0.03 wide, about 33 across the picture. Value 0 makes amount 0,
        // and the shader returns the photo unchanged.
        super(SHADER, value * progress / DEFAULT_VALUE, 0.03f);
    }
}
