package mobi.alriro.module_gpuimage.lib.filter.gpu.father;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * Base of the module's filters: GPUImage's own filter, plus the strength ("intensity", shared by
 * all filters, 0..1) and the blend mode that the module's shaders read from the uniforms
 * "intensity" and "mode" at each draw. A filter built around one of GPUImage's filters (the
 * delegate) hands every GL step on to it.
 */
public class GPUImageFilter extends jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter {
    /**
     * This is static, so there is one strength for every filter in the process. Setting it through
     * any filter changes what all of them draw next.
     */
    public static float intensity = 1.0f;
    protected int mode;
    protected int outputWidth;
    protected int outputHeight;
    protected final jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter delegate;

    public GPUImageFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
        delegate = null;
    }

    protected GPUImageFilter(jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter delegate) {
        super();
        this.delegate = delegate;
    }

    public jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter getDelegate() {
        return delegate;
    }

    public int getMode() {
        return mode;
    }

    public void setIntensity(float intensity, int mode) {
        setIntensityAndMode(intensity, mode);
    }

    /** The adjust screens' name for the filter's strength (0..1). */
    public void setMix(float mix) {
        // The current mode is kept, and only the shared strength changes.
        setIntensityAndMode(mix, mode);
    }

    public void setIntensityAndMode(float intensity, int mode) {
        GPUImageFilter.intensity = intensity;
        this.mode = mode;
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        // The location is looked up at each draw. A shader without the uniform gets -1 and is
        // skipped, so every filter can run this.
        int location = GLES20.glGetUniformLocation(getProgram(), "intensity");
        if (location >= 0) {
            GLES20.glUniform1f(location, intensity);
        }
        location = GLES20.glGetUniformLocation(getProgram(), "mode");
        if (location >= 0) {
            GLES20.glUniform1i(location, mode);
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        // The delegate is set up together with this filter. ifNeedInit sets it up only once.
        if (delegate != null) {
            delegate.ifNeedInit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (delegate != null) {
            delegate.destroy();
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        outputWidth = width;
        outputHeight = height;
        if (delegate != null) {
            delegate.onOutputSizeChanged(width, height);
        }
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // A delegating filter never draws its own program. Its queued tasks run here, then the
        // delegate draws, and onDrawArraysAfter is not called.
        if (delegate != null) {
            runPendingOnDrawTasks();
            delegate.onDraw(textureId, cubeBuffer, textureBuffer);
        } else {
            super.onDraw(textureId, cubeBuffer, textureBuffer);
            onDrawArraysAfter();
        }
    }

    /** Runs after each draw of this filter's own program, with the program still in use. */
    public void onDrawArraysAfter() {
    }

    /** Sets a float uniform by name at the next draw, on the GL thread. */
    protected void setUniform(final String name, final float value) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // If the shader lacks this name the location is -1, and GL ignores a uniform set
                // at -1.
                GLES20.glUniform1f(GLES20.glGetUniformLocation(getProgram(), name), value);
            }
        });
    }

    @Override
    public void setFloat(int location, float floatValue) {
        super.setFloat(location, floatValue);
    }
}
