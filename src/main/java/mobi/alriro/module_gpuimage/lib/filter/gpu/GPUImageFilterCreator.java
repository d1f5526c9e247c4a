/*
 * Static builders for the filter module, each forwarding its arguments unchanged to a builder of
 * the GPUImageFilterCreator in the instafilter package and returning that result. No state is kept
 * and nothing is checked here, so asset names, filter classes and vignette values reach the target
 * exactly as given.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu;

import android.content.Context;
import android.graphics.PointF;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageTwoInputFilter;

/**
 * The filter module's names for the builders of instafilter's GPUImageFilterCreator, which does
 * the work: a missing asset gives a pass-through filter.
 */
public class GPUImageFilterCreator {
    /**
     * Takes the same inputs as createBlendFilter in the other order, yet calls
     * createFilterFromAsset rather than createFilterWithAsset, so swapping one method for the
     * other changes the target.
     */
    public static GPUImageFilter createImageFilter(Context context, String assetImage,
                                                   Class<? extends GPUImageTwoInputFilter> filterClass) {
        return mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUImageFilterCreator.createFilterFromAsset(context, assetImage, filterClass);
    }

    public static GPUImageFilter createBlendFilter(Context context, Class<? extends GPUImageTwoInputFilter> filterClass,
                                                   String assetImage) {
        return mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUImageFilterCreator.createFilterWithAsset(context, filterClass, assetImage);
    }

    /**
     * Only the class is passed on, with no asset name.
     */
    public static GPUImageFilter createClassFilter(Context context, Class<? extends GPUImageTwoInputFilter> filterClass) {
        return mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUImageFilterCreator.createFilter(context, filterClass);
    }

    /**
     * The two curve builders take the same kind of argument, an asset name, but call different
     * targets: createToneCurveFilter here and createToneCurveDatFilter in the next one.
     */
    public static GPUImageFilter createAcvToneCurveFilter(Context context, String assetCurve) {
        return mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUImageFilterCreator.createToneCurveFilter(context, assetCurve);
    }

    public static GPUImageFilter createDatToneCurveFilter(Context context, String assetCurve) {
        return mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUImageFilterCreator.createToneCurveDatFilter(context, assetCurve);
    }

    public static GPUImageFilter createVignetteImageFilter(Context context, String assetImage, PointF center,
                                                           float vignetteStart, float vignetteEnd,
                                                           Class<? extends GPUImageTwoInputFilter> filterClass) {
        return mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUImageFilterCreator.createVignetteFilter(context, assetImage, center, vignetteStart, vignetteEnd, filterClass);
    }
}
