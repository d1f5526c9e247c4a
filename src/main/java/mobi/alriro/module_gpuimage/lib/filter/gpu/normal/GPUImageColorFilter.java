/*
 * Blends one fixed colour over the picture with a chosen blend formula, then mixes that result
 * back with the original by colorAmount. The colour is an Android colour int, split into 0..1
 * channels and uploaded once in onInitialized. colorAmount is sent before every draw.
 * setIntensityAndMode feeds the strength into colorAmount instead of the shared intensity.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.normal;

import android.graphics.Color;
import android.opengl.GLES20;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/**
 * Lays one colour over the picture with a blend mode, at its own strength (colorAmount, 0..1):
 * 0 normal, 1 multiply, 2 screen, 3 overlay, 4 darken, 5 lighten, 6 colour dodge, 7 soft light.
 */
public class GPUImageColorFilter extends GPUImageFilter {
    /**
     * Any mode outside 1..7, including 0, leaves r as the plain colour. Colour dodge divides by at
     * least 0.001, so an overlay channel of 1 cannot divide by zero. Overlay picks its branch per
     * channel by the picture's value at 0.5, and soft light picks it by the colour's. For example,
     * multiply with b = 0.5, o = 0.4 gives 0.2, and colorAmount 0.5 then yields 0.35.
     */
    public static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform lowp vec3 color;\n" +
            "uniform lowp float colorAmount;\n" +
            "uniform int mode;\n" +
            "void main() {\n" +
            "  lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "  lowp vec3 b = c.rgb;\n" +
            "  lowp vec3 o = color;\n" +
            "  lowp vec3 r = o;\n" +
            "  if (mode == 1) r = b * o;\n" +
            "  else if (mode == 2) r = vec3(1.0) - (vec3(1.0) - b) * (vec3(1.0) - o);\n" +
            "  else if (mode == 3) r = mix(2.0 * b * o, vec3(1.0) - 2.0 * (vec3(1.0) - b) * (vec3(1.0) - o), step(0.5, b));\n" +
            "  else if (mode == 4) r = min(b, o);\n" +
            "  else if (mode == 5) r = max(b, o);\n" +
            "  else if (mode == 6) r = min(b / max(vec3(1.0) - o, vec3(0.001)), vec3(1.0));\n" +
            "  else if (mode == 7) r = mix(2.0 * b * o + b * b * (vec3(1.0) - 2.0 * o), sqrt(b) * (2.0 * o - vec3(1.0)) + 2.0 * b * (vec3(1.0) - o), step(0.5, o));\n" +
            "  gl_FragColor = vec4(mix(b, r, colorAmount), c.a);\n" +
            "}";

    /**
     * Only the red, green and blue of this int reach the shader; its alpha is never read.
     */
    private final int color;
    /**
     * Starts at full strength, so the colour shows fully until setIntensityAndMode changes it.
     */
    private float colorAmount = 1.0f;

    public GPUImageColorFilter(int color) {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public float getColorAmount() {
        return colorAmount;
    }

    /** This filter keeps its strength to itself instead of the shared one. */
    @Override
    public void setIntensityAndMode(float intensity, int mode) {
        // This is only stored here; the value reaches the shader at the next draw through
        // onDrawArraysPre.
        this.colorAmount = intensity;
        this.mode = mode;
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Each 0..255 channel is divided by 255, so 0xFF8040 gives 1.0, 0.502 and 0.251. One
        // upload is enough because color is final.
        setFloatVec3(GLES20.glGetUniformLocation(getProgram(), "color"),
                new float[]{Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f});
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        // colorAmount is re-sent on every draw, so a value changed by setIntensityAndMode shows at
        // the next frame without a queued task.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(getProgram(), "colorAmount"), colorAmount);
    }
}
