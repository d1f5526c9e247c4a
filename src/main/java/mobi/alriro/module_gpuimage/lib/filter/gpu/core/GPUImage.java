package mobi.alriro.module_gpuimage.lib.filter.gpu.core;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The filter module's name for GPUImage's GPUImage, which renders a bitmap through the filter off
 * screen with the device's OpenGL ES. On a host without an OpenGL library (no native EGL: the GL
 * classes fail to link, the first time with UnsatisfiedLinkError and after that with
 * NoClassDefFoundError) the picture is handed back as it came, unfiltered, the way
 * AsyncGpuFliterUtil hands back its source.
 */
public class GPUImage extends jp.co.cyberagent.android.gpuimage.GPUImage {
    public GPUImage(Context context) {
        super(context);
    }

    @Override
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap, boolean recycle) {
        // Catching LinkageError covers both UnsatisfiedLinkError and NoClassDefFoundError. Every
        // call on a host without GL, not only the first, gets back the bitmap it passed in.
        try {
            return super.getBitmapWithFilterApplied(bitmap, recycle);
        } catch (LinkageError noGl) {
            return bitmap;
        }
    }
}
