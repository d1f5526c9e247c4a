package mobi.alriro.module_gpuimage.lib.filter.gpu.core;

import android.content.Context;

/** The filter module's name for GPUImage's GPUImage, which renders a bitmap off screen. */
public class GPUImage extends jp.co.cyberagent.android.gpuimage.GPUImage {
    public GPUImage(Context context) {
        super(context);
    }
}
