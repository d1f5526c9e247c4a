package mobi.alriro.module_gpuimage.lib.filter.gpu.blend;

import android.opengl.GLES20;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageTwoInputFilter;

/** Blends the second image onto the picture with GPUImage's own GPUImageDissolveBlendFilter shader. */
public class GPUImageDissolveBlendFilter extends GPUImageTwoInputFilter {
    public GPUImageDissolveBlendFilter() {
        super(jp.co.cyberagent.android.gpuimage.filter.GPUImageDissolveBlendFilter.DISSOLVE_BLEND_FRAGMENT_SHADER);
    }

    /** Share of the second image, 0.5 as in GPUImage's own dissolve. */
    @Override
    public void onInitialized() {
        super.onInitialized();
        // Set after super.onInitialized creates the program. A value of 0 would show the picture
        // alone and 1 the second image alone.
        setFloat(GLES20.glGetUniformLocation(getProgram(), "mixturePercent"), 0.5f);
    }
}
