package mobi.alriro.newsticker.instafilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.PixelBuffer;
import jp.co.cyberagent.android.gpuimage.util.Rotation;
import mobi.alriro.module_gpuimage.lib.filter.gpu.GPUFilterFactory;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterType;
import mobi.alriro.newsticker.instafilter.lib.filter.listener.BackgroundPutPNGListener;
import mobi.alriro.newsticker.instafilter.lib.filter.listener.OnPostFilteredListener;

/**
 * Filters a bitmap off the calling thread; the result comes back to the listener on the calling
 * thread. The bitmap is rendered through the filter off screen by GPUImage's renderer, as
 * AsyncGPUFilter23 does (that path waits on StickerForNew, which its Shake and ChangeColor
 * renderers take their context from). Without OpenGL on the host the source comes back as it was.
 */
public class GPUFilter {
    public static void asyncFilterForType(Context context, Bitmap src, GPUFilterType type, OnPostFilteredListener listener) {
        asyncFilterForFilter(src, GPUFilterFactory.createFilterForType(context, type), listener);
    }

    public static void asyncFilterForFilter(final Bitmap src, final GPUImageFilter filter, final OnPostFilteredListener listener) {
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap result = applyFilter(src, filter);
                if (listener instanceof BackgroundPutPNGListener) {
                    ((BackgroundPutPNGListener) listener).putPNG(result);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.postFiltered(result);
                        }
                    }
                });
            }
        }).start();
    }

    private static Bitmap applyFilter(Bitmap source, GPUImageFilter filter) {
        if (filter == null || source == null || source.isRecycled()) {
            return source;
        }
        PixelBuffer buffer = null;
        try {
            GPUImageRenderer renderer = new GPUImageRenderer(filter);
            renderer.setImageBitmap(source, false);
            renderer.setRotation(Rotation.NORMAL, false, true);
            buffer = new PixelBuffer(source.getWidth(), source.getHeight());
            buffer.setRenderer(renderer);
            Bitmap result = buffer.getBitmap();
            renderer.deleteImage();
            return result == null ? source : result;
        } catch (Throwable noGl) {
            return source;
        } finally {
            try {
                if (buffer != null) {
                    buffer.destroy();
                }
                filter.destroy();
            } catch (Throwable ignored) {
            }
        }
    }
}
