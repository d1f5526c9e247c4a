/*
 * Renders a bitmap off-screen through a GPUImage filter and returns the rendered copy. applyFilter
 * prepares any two-input filters, including those inside a filter group, and builds a renderer. It
 * draws into a PixelBuffer the size of the source and reads the pixels back, though shake and
 * change-color filters are drawn by their own renderers instead. On failure it cleans up and
 * returns the rendered bitmap if one was read, otherwise the untouched source.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.gpu;

import android.graphics.Bitmap;

import java.util.List;

import mobi.alriro.newsticker.activity.StickerForNew;
import mobi.alriro.newsticker.instafilter.lib.filter.changecolor.ChangeColorRender;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.GPUImageChangecolorFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilterGroup;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.GPUImageShakeFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.PixelBuffer;
import jp.co.cyberagent.android.gpuimage.util.Rotation;
import mobi.alriro.newsticker.instafilter.lib.filter.sharker.ShakerRendertest;

public class AsyncGpuFliterUtil {

    /**
     * 根据GPUImageFilter参数滤镜处理Bitmap
     *
     * @param source 原资源bitmap
     */
    public static Bitmap applyFilter(Bitmap source, GPUImageFilter filter, boolean releaseTwoInputBitmap) {
        // A null filter, a null source or a recycled source returns the source as is, with no GPU
        // work.
        if (filter == null || source == null || source.isRecycled()) {
            return source;
        }

        GPUImageRenderer mRenderer = null;
        Bitmap ret = null;

        PixelBuffer buffer = null;

        try {
            // Two-input filters get the same orientation as the renderer, and for a group each
            // direct child is prepared too.
            setupTwoInputFilter(filter);

            if (filter instanceof GPUImageFilterGroup) {
                GPUImageFilterGroup group = (GPUImageFilterGroup) filter;
                List<GPUImageFilter> filters = group.getFilters();
                for (int i = 0; i < filters.size(); i++) {
                    GPUImageFilter f = filters.get(i);
                    setupTwoInputFilter(f);
                }
            }

            mRenderer = new GPUImageRenderer(filter);
            // GPUImage's recycle flag set to false keeps the source bitmap alive, which the
            // fallback paths rely on when they return it.
            mRenderer.setImageBitmap(source, false);
            mRenderer.setRotation(Rotation.NORMAL, false, true);

            buffer = new PixelBuffer(source.getWidth(), source.getHeight());

            // These two filter types are drawn by a renderer built from the source bitmap, but
            // mRenderer is still created and has its image deleted afterwards.
            if (filter instanceof GPUImageShakeFilter) {
                ShakerRendertest shakerRendertest = new ShakerRendertest(StickerForNew.appContext, source);
                buffer.setRenderer(shakerRendertest);
            } else if (filter instanceof GPUImageChangecolorFilter) {
                ChangeColorRender crender = new ChangeColorRender(StickerForNew.appContext, source);
                buffer.setRenderer(crender);
            } else {
                buffer.setRenderer(mRenderer);
            }

            // Rendering happens here, and once this returns, ret holds the result and the error
            // paths return it instead of the source.
            ret = buffer.getBitmap();

            mRenderer.deleteImage();
            buffer.destroy();
            // the buffer is already released; the error cleanup must not release it again
            buffer = null;

            // With releaseTwoInputBitmap false the filter is left intact for the caller, while
            // true destroys it after this render.
            if (!releaseTwoInputBitmap) {
                return ret;
            }
            mRenderer = null;
            filter.destroy();
            return ret;
        } catch (Exception e) {
            try {
                if (releaseTwoInputBitmap) {
                    filter.destroy();
                }
                if (mRenderer != null) {
                    mRenderer.deleteImage();
                }
                if (buffer != null) {
                    buffer.destroy();
                }
                if (ret != null) {
                    return ret;
                }
            } catch (Throwable t) {
            }
            return source;
        } catch (Throwable e) {
            try {
                if (releaseTwoInputBitmap) {
                    filter.destroy();
                }
                if (mRenderer != null) {
                    mRenderer.deleteImage();
                }
                if (buffer != null) {
                    buffer.destroy();
                }
            } catch (Throwable t) {
            }
            if (ret != null) {
                return ret;
            }
            return source;
        }
    }


    public static Bitmap applyFilterIfValid(Bitmap source, GPUImageFilter filter) {
        if (filter == null || source == null || source.isRecycled()) {
            return source;
        }
        // Passes true, so the filter is destroyed after a successful render and on the error paths
        // alike.
        return applyFilter(source, filter, true);

    }

    /**
     * Recycles the second-input bitmaps of a two-input filter or of a group's direct two-input
     * children. In a group, the first child whose bitmap is null or already recycled ends the
     * loop, so later children are left as they are.
     */
    public static void recycleInputBitmaps(GPUImageFilter filter) {
        if (filter instanceof GPUImageFilterGroup) {
            GPUImageFilterGroup group = (GPUImageFilterGroup) filter;
            List<GPUImageFilter> filters = group.getFilters();

            for (GPUImageFilter f : filters) {
                if (f instanceof GPUImageTwoInputFilter) {
                    Bitmap b = ((GPUImageTwoInputFilter) f).getBitmap();
                    if (b != null && !b.isRecycled()) {
                        b.recycle();
                    } else {
                        return;
                    }
                }
            }
        } else if (filter instanceof GPUImageTwoInputFilter) {
            Bitmap b = ((GPUImageTwoInputFilter) filter).getBitmap();
            if (b != null && !b.isRecycled()) {
                b.recycle();
            } else {
                return;
            }
        }
    }

    public static void setupTwoInputFilter(GPUImageFilter f) {
        // Filters that are not two-input, including null, are ignored.
        if (f instanceof GPUImageTwoInputFilter) {
            GPUImageTwoInputFilter gpuImageTwoInputFilter = (GPUImageTwoInputFilter) f;
            gpuImageTwoInputFilter.setRotation(Rotation.NORMAL, false, true);
        }
    }
}
