package mobi.alriro.module_gpuimage.lib.filter.gpu.vignette;

import android.graphics.PointF;

/** Vignette toward the given colour (r, g, b, 0..1) instead of black. */
public class GPUImageVignetteColorFilter extends GPUImageVignetteFilter {
    public GPUImageVignetteColorFilter(float[] color, PointF center, float vignetteStart, float vignetteEnd) {
        super(jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter.VIGNETTING_FRAGMENT_SHADER,
                center, vignetteStart, vignetteEnd);
        // Set before initialization because the colour reaches the shader only in onInitialized.
        setVignetteColor(color);
    }
}
