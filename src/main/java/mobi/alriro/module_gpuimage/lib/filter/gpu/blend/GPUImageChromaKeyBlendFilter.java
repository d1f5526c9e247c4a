package mobi.alriro.module_gpuimage.lib.filter.gpu.blend;

import android.opengl.GLES20;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageTwoInputFilter;

/** Blends the second image onto the picture with GPUImage's own GPUImageChromaKeyBlendFilter shader. */
public class GPUImageChromaKeyBlendFilter extends GPUImageTwoInputFilter {
    public GPUImageChromaKeyBlendFilter() {
        super(jp.co.cyberagent.android.gpuimage.filter.GPUImageChromaKeyBlendFilter.CHROMA_KEY_BLEND_FRAGMENT_SHADER);
    }

    /** GPUImage's defaults: green is replaced, threshold 0.4, smoothing 0.1. */
    @Override
    public void onInitialized() {
        // Set once, after super.onInitialized creates the program. No setter changes them later.
        super.onInitialized();
        setFloat(GLES20.glGetUniformLocation(getProgram(), "thresholdSensitivity"), 0.4f);
        setFloat(GLES20.glGetUniformLocation(getProgram(), "smoothing"), 0.1f);
        setFloatVec3(GLES20.glGetUniformLocation(getProgram(), "colorToReplace"), new float[]{0.0f, 1.0f, 0.0f});
    }
}
