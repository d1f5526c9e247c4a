package mobi.alriro.module_gpuimage.lib.filter.gpu.vignette;

import android.content.Context;
import android.graphics.PointF;

/** Blur that grows toward the rim; blurSize is the outer blur step in pixels of a 1000 image. */
public class GPUImageVignetteSingletonBlurFilter extends GPUImageVignetteGaussianBlurFilter {
    public GPUImageVignetteSingletonBlurFilter(Context context, PointF center, float vignetteStart,
                                               float vignetteEnd, float blurSize) {
        // Inner value 0 leaves the centre sharp; e.g. blurSize 5 gives an outer step of 0.005.
        super(center, 0.0f, blurSize / 1000.0f, vignetteStart, vignetteEnd);
    }
}
