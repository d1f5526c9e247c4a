/*
 * Builds filters that need more than a no-argument constructor: two-input filters whose second
 * image is decoded from an app asset, plus vignette and tone-curve filters. On a caught failure
 * each factory returns a plain GPUImageFilter, except createVignetteFilter, which returns null
 * when building the vignette filter throws.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.gpu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import java.io.IOException;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageTwoInputFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.normal.GPUImageToneCurveFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.vignette.GPUImageVignetteMapSelfBlendFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.vignette.GPUImageVignetteToneCurveMapFilter;

/**
 * 此类用来实例化部分复杂的滤镜
 */
public class GPUImageFilterCreator {

    public static GPUImageFilter createFilter(Context context, Class<? extends GPUImageTwoInputFilter> filterClass) {
        // Created up front as the fallback, and returned if reflective instantiation throws, for
        // example when the class has no accessible no-argument constructor.
        GPUImageFilter filter = new GPUImageFilter();

        try {
            GPUImageFilter f = filterClass.newInstance();
            filter = f;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filter;
    }

    public static GPUImageFilter createFilterWithAsset(Context context, Class<? extends GPUImageTwoInputFilter> filterClass, String assetNomalImage) {
        // A failed decode, where BitmapFactory returns null, and a missing asset, which throws
        // IOException, both yield the plain fallback filter.
        GPUImageFilter filter = new GPUImageFilter();

        try {
            GPUImageTwoInputFilter f = filterClass.newInstance();
            Bitmap b = BitmapFactory.decodeStream(context.getResources().getAssets().open(assetNomalImage));
            if (b == null) {
                return filter;
            }
            f.setBitmap(b);
            filter = f;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filter;
    }

    /**
     * Behaves like createFilterWithAsset, with the asset name given before the class.
     */
    public static GPUImageFilter createFilterFromAsset(Context context, String nameBmp,
                                                       Class<? extends GPUImageTwoInputFilter> filterClass) {
        GPUImageFilter filter = new GPUImageFilter();
        try {
            GPUImageTwoInputFilter f = filterClass.newInstance();
            Bitmap b = BitmapFactory.decodeStream(context.getResources().getAssets().open(nameBmp));
            if (b == null) {
                return filter;
            }
            f.setBitmap(b);
            filter = f;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return filter;
    }

    public static GPUImageFilter createVignetteFilter(Context context, String nameBmp,
                                                      PointF vignetteCenter, float vignetteStart, float vignetteEnd,
                                                      Class<? extends GPUImageTwoInputFilter> filterClass) {
        // A missing or unreadable asset leaves b null, and the chosen filter is still built and
        // given that null bitmap.
        Bitmap b = null;
        try {
            b = BitmapFactory.decodeStream(context.getResources().getAssets().open(nameBmp));
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Classes are matched by identity, so subclasses of these two get the plain filter, as
            // does any other class.
            if (filterClass == GPUImageVignetteToneCurveMapFilter.class) {
                GPUImageVignetteToneCurveMapFilter f = new GPUImageVignetteToneCurveMapFilter(vignetteCenter, vignetteStart, vignetteEnd);
                f.setBitmap(b);
                return f;
            } else if (filterClass == GPUImageVignetteMapSelfBlendFilter.class) {
                GPUImageVignetteMapSelfBlendFilter f = new GPUImageVignetteMapSelfBlendFilter(vignetteCenter, vignetteStart, vignetteEnd);
                f.setBitmap(b);
                return f;
            }
            GPUImageFilter filter = new GPUImageFilter();
            return filter;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 初始化色调曲线滤镜
     */
    public static GPUImageFilter createToneCurveFilter(Context context, String nameBmp) {
        // Reads a curve file from assets; only an IOException falls back to the plain filter, and
        // other exceptions reach the caller.
        GPUImageFilter filter = new GPUImageFilter();
        try {
            GPUImageToneCurveFilter f = new GPUImageToneCurveFilter();
            f.setFromCurveFileInputStream(context.getResources().getAssets().open(nameBmp));
            return f;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return filter;
    }

    public static GPUImageFilter createToneCurveDatFilter(Context context, String nameBmp) {
        GPUImageFilter filter = new GPUImageFilter();
        try {
            GPUImageToneCurveFilter f = new GPUImageToneCurveFilter();
            f.setFromDatFileInputStream(context.getResources().getAssets().open(nameBmp));
            // Marks the filter as loaded from a dat file, which createToneCurveFilter does not do.
            f.setFileType("dat");
            return f;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return filter;
    }
}
