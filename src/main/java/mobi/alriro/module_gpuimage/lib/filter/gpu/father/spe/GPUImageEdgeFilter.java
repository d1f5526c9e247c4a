/*
 * Estimates each pixel's brightness gradient from its four neighbours one texel away and turns it
 * into a grey level. Flat areas come out white and larger gradients come out darker, and the
 * result is blended over the photo by the shared intensity.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.father.spe;

/** Edges: dark outlines where brightness changes, on white, like a pencil sketch. */
public class GPUImageEdgeFilter extends GPUImageEffectFilter {
    public static final int DEFAULT_VALUE = 100;
    /** Strength set by the effect bar, 0..200; 100 gives the effect as designed. */
    public static int progress = DEFAULT_VALUE;
    /**
     * Example: dx = 0.1 and dy = 0 at amount 1 give 1 − 0.1 × 4 = 0.6. At amount 1, a gradient of
     * 0.25 or more is clamped to black.
     */
    public static final String SHADER =
            "void main() {\n" +
            "  lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "  highp vec3 w = vec3(0.2125, 0.7154, 0.0721);\n" +
            "  highp float dx = dot(texture2D(inputImageTexture, textureCoordinate + vec2(texelSize.x, 0.0)).rgb - texture2D(inputImageTexture, textureCoordinate - vec2(texelSize.x, 0.0)).rgb, w);\n" +
            "  highp float dy = dot(texture2D(inputImageTexture, textureCoordinate + vec2(0.0, texelSize.y)).rgb - texture2D(inputImageTexture, textureCoordinate - vec2(0.0, texelSize.y)).rgb, w);\n" +
            "  lowp vec3 r = vec3(1.0 - clamp(length(vec2(dx, dy)) * 4.0 * amount, 0.0, 1.0));\n" +
            "  gl_FragColor = vec4(mix(c.rgb, r, intensity), c.a);\n" +
            "}\n";

    public GPUImageEdgeFilter() {
        this(DEFAULT_VALUE);
    }

    public GPUImageEdgeFilter(int value) {
        // Integer arithmetic multiplies value by the bar position before dividing. Value 100 at
        // progress 150 gives 150, which is amount 1.5; value 50 at progress 3 gives 150 / 100 = 1.
        super(SHADER, value * progress / DEFAULT_VALUE, 1.0f);
    }
}
