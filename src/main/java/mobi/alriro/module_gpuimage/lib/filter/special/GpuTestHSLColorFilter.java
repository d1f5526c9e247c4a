/*
 * Converts each pixel to HSL on the GPU, edits those whose hue lies in a fixed band, and converts
 * back. The band is fixed at construction. The setters turn slider values into a hue offset and
 * two factors, store them and push them to the shader. onInitialized uploads the stored values as
 * well as the band.
 */
package mobi.alriro.module_gpuimage.lib.filter.special;

import android.opengl.GLES20;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/**
 * HSL edit of one hue band, hueStart..hueEnd (fractions of the circle, 0..1). The hue given by
 * setHue is where the band's middle is moved to, so the band's own middle leaves it unchanged;
 * saturation is relative to 0.75 (the middle of its 0..1.5 bar) and lightness a factor (1 keeps
 * it). Pixels fade out of the edit over a 0.02 margin at the band edges.
 */
public class GpuTestHSLColorFilter extends GPUImageFilter {
    /**
     * Slider value that maps to a saturation factor of exactly 1.
     */
    public static final float NEUTRAL_SATURATION = 0.75f;
    /**
     * inBand is 1 inside the band, ramps over 0.02 outside each edge, and is 0 for grey pixels
     * (saturation near 0), which have no usable hue. The test compares raw hue values, so a band
     * does not reach across from 1 back to 0. In rgb2hsl, h/6 gives hue as a fraction: pure green
     * (0,1,0) has mx = g, so h = 0 + 2 = 2 and hue 1/3.
     */
    public static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp float hueStart;\n" +
            "uniform highp float hueEnd;\n" +
            "uniform highp float hueShift;\n" +
            "uniform highp float saturationFactor;\n" +
            "uniform highp float lightnessFactor;\n" +
            "highp vec3 rgb2hsl(highp vec3 c) {\n" +
            "  highp float mx = max(c.r, max(c.g, c.b));\n" +
            "  highp float mn = min(c.r, min(c.g, c.b));\n" +
            "  highp float l = (mx + mn) * 0.5;\n" +
            "  highp float d = mx - mn;\n" +
            "  if (d < 0.00001) return vec3(0.0, 0.0, l);\n" +
            "  highp float s = l > 0.5 ? d / (2.0 - mx - mn) : d / (mx + mn);\n" +
            "  highp float h = mx == c.r ? (c.g - c.b) / d + (c.g < c.b ? 6.0 : 0.0)\n" +
            "      : (mx == c.g ? (c.b - c.r) / d + 2.0 : (c.r - c.g) / d + 4.0);\n" +
            "  return vec3(h / 6.0, s, l);\n" +
            "}\n" +
            "highp float hue2rgb(highp float p, highp float q, highp float t) {\n" +
            "  t = fract(t);\n" +
            "  if (t < 1.0 / 6.0) return p + (q - p) * 6.0 * t;\n" +
            "  if (t < 0.5) return q;\n" +
            "  if (t < 2.0 / 3.0) return p + (q - p) * (2.0 / 3.0 - t) * 6.0;\n" +
            "  return p;\n" +
            "}\n" +
            "highp vec3 hsl2rgb(highp vec3 hsl) {\n" +
            "  if (hsl.y <= 0.0) return vec3(hsl.z);\n" +
            "  highp float q = hsl.z < 0.5 ? hsl.z * (1.0 + hsl.y) : hsl.z + hsl.y - hsl.z * hsl.y;\n" +
            "  highp float p = 2.0 * hsl.z - q;\n" +
            "  return vec3(hue2rgb(p, q, hsl.x + 1.0 / 3.0), hue2rgb(p, q, hsl.x), hue2rgb(p, q, hsl.x - 1.0 / 3.0));\n" +
            "}\n" +
            "void main() {\n" +
            "  lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "  highp vec3 hsl = rgb2hsl(c.rgb);\n" +
            "  highp float inBand = smoothstep(hueStart - 0.02, hueStart, hsl.x) * (1.0 - smoothstep(hueEnd, hueEnd + 0.02, hsl.x)) * step(0.00001, hsl.y);\n" +
            "  highp vec3 edited = hsl2rgb(vec3(fract(hsl.x + hueShift), clamp(hsl.y * saturationFactor, 0.0, 1.0), clamp(hsl.z * lightnessFactor, 0.0, 1.0)));\n" +
            "  gl_FragColor = vec4(mix(c.rgb, edited, inBand), c.a);\n" +
            "}";

    private final float hueStart;
    private final float hueEnd;
    /**
     * The defaults leave band pixels unchanged: zero shift and factors of 1.
     */
    private float hueShift = 0f;
    private float saturationFactor = 1f;
    private float lightnessFactor = 1f;

    public GpuTestHSLColorFilter(float hueStart, float hueEnd) {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
        this.hueStart = hueStart;
        this.hueEnd = hueEnd;
    }

    public float getHueShift() {
        return hueShift;
    }

    public float getSaturationFactor() {
        return saturationFactor;
    }

    public float getLightnessFactor() {
        return lightnessFactor;
    }

    /** Moves the band's middle to this hue (0..1). */
    public void setHue(float hue) {
        // E.g. band 0.1..0.2 has its middle at 0.15. setHue(0.15) gives shift 0, setHue(0.5)
        // rotates band hues by 0.35, and fract in the shader wraps results past 1.
        hueShift = hue - (hueStart + hueEnd) / 2f;
        setUniform("hueShift", hueShift);
    }

    public void setSaturation(float saturation) {
        // Slider 0.75 gives factor 1, 1.5 gives 2 (saturation doubled, then clamped to 1), and 0
        // removes colour from the band.
        saturationFactor = saturation / NEUTRAL_SATURATION;
        setUniform("saturationFactor", saturationFactor);
    }

    public void setLightness(float lightness) {
        // Multiplies lightness: 1 keeps it, 0 turns band pixels black, and values above 1 clamp at
        // white.
        lightnessFactor = lightness;
        setUniform("lightnessFactor", lightnessFactor);
    }

    @Override
    public void onInitialized() {
        // Uploads the current shift and factors, not only the band, so values set earlier are in
        // the shader from the start.
        super.onInitialized();
        setFloat(GLES20.glGetUniformLocation(getProgram(), "hueStart"), hueStart);
        setFloat(GLES20.glGetUniformLocation(getProgram(), "hueEnd"), hueEnd);
        setFloat(GLES20.glGetUniformLocation(getProgram(), "hueShift"), hueShift);
        setFloat(GLES20.glGetUniformLocation(getProgram(), "saturationFactor"), saturationFactor);
        setFloat(GLES20.glGetUniformLocation(getProgram(), "lightnessFactor"), lightnessFactor);
    }
}
