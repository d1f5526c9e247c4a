package mobi.alriro.module_gpuimage.lib.filter.gpu.vignette;

import android.graphics.PointF;
import android.opengl.GLES20;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/**
 * Darkens toward the rim: GPUImage's vignette shader, or a given shader that reads the same
 * uniforms (vignetteCenter, vignetteColor, vignetteStart, vignetteEnd).
 */
public class GPUImageVignetteFilter extends GPUImageFilter {
    /**
     * Defaults: a black vignette centred on the picture, fading from distance 0.3 to 0.75 in
     * texture units.
     */
    private PointF center = new PointF(0.5f, 0.5f);
    private float[] color = new float[]{0.0f, 0.0f, 0.0f};
    private float vignetteStart = 0.3f;
    private float vignetteEnd = 0.75f;

    public GPUImageVignetteFilter() {
        this(0.75f);
    }

    /** Black vignette from 0.3 out to the given end distance. */
    public GPUImageVignetteFilter(float vignetteEnd) {
        super(NO_FILTER_VERTEX_SHADER, jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter.VIGNETTING_FRAGMENT_SHADER);
        this.vignetteEnd = vignetteEnd;
    }

    /**
     * A given shader should declare all four uniforms. GL ignores uploads to an undeclared one,
     * whose location is -1.
     */
    public GPUImageVignetteFilter(String fragmentShader, PointF center, float vignetteStart, float vignetteEnd) {
        super(NO_FILTER_VERTEX_SHADER, fragmentShader);
        this.center = center;
        this.vignetteStart = vignetteStart;
        this.vignetteEnd = vignetteEnd;
    }

    public float getVignetteStart() {
        return vignetteStart;
    }

    public float getVignetteEnd() {
        return vignetteEnd;
    }

    /**
     * Sets the end distance; a larger value pushes the dark rim outward. The mode argument is
     * kept with the filter.
     */
    public void setVignette(final float vignetteEnd, int mode) {
        this.vignetteEnd = vignetteEnd;
        this.mode = mode;
        // The new end is sent on the GL thread just before the next draw. Start, centre and colour
        // are sent only at initialization.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1f(GLES20.glGetUniformLocation(getProgram(), "vignetteEnd"), vignetteEnd);
            }
        });
    }

    public void setVignetteColor(float[] color) {
        // Only stored; onInitialized uploads it, so call this before the filter is initialized.
        this.color = color;
    }

    @Override
    public void onInitialized() {
        // super runs first so getProgram returns the built program the uniforms belong to.
        super.onInitialized();
        setPoint(GLES20.glGetUniformLocation(getProgram(), "vignetteCenter"), center);
        setFloatVec3(GLES20.glGetUniformLocation(getProgram(), "vignetteColor"), color);
        setFloat(GLES20.glGetUniformLocation(getProgram(), "vignetteStart"), vignetteStart);
        setFloat(GLES20.glGetUniformLocation(getProgram(), "vignetteEnd"), vignetteEnd);
    }
}
