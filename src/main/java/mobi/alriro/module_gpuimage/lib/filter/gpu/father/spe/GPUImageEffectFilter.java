package mobi.alriro.module_gpuimage.lib.filter.gpu.father.spe;

import android.opengl.GLES20;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/**
 * Shared base of the special effects: each effect's shader reads its strength from the uniform
 * "amount" (value / 100 times the effect's scale, value on the 0..200 scale of the effect bar)
 * and the size of one pixel from "texelSize".
 */
public class GPUImageEffectFilter extends GPUImageFilter {
    static final String HEAD = "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp float amount;\n" +
            "uniform highp vec2 texelSize;\n" +
            "uniform lowp float intensity;\n" +
            "highp float rand(highp float n) { return fract(sin(n * 12.9898) * 43758.5453); }\n";

    protected final float amount;

    public GPUImageEffectFilter(String main, int value, float scale) {
        super(NO_FILTER_VERTEX_SHADER, HEAD + main);
        // Value 100 with scale 0.03 gives amount 0.03, and value 200 doubles it.
        this.amount = value / 100.0f * scale;
    }

    public float getAmount() {
        return amount;
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // amount is fixed when the filter is built, so a new strength needs a new filter.
        setFloat(GLES20.glGetUniformLocation(getProgram(), "amount"), amount);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // texelSize is one pixel in texture units, for example 1/720 across a 720-pixel-wide
        // output.
        setFloatVec2(GLES20.glGetUniformLocation(getProgram(), "texelSize"),
                new float[]{1.0f / width, 1.0f / height});
    }
}
