/*
 * Turns a filter type constant into a configured GPUImageFilter, loading any curve, map or texture
 * assets it needs through the Context. The instafilter GPUFilterType entry point converts its
 * constant by name and then runs the same switch as the GpuFilterType entry point. Many cases
 * build a LinkedList of stages and wrap it in a GPUImageFilterGroup; others return a single filter
 * directly. Asset-backed stages are built by GPUImageFilterCreator helpers. The only state shared
 * across calls is the static vortex and bulge flags, which the Vortex, unVortex, Bulge and unBulge
 * cases write before construction. keli returns null, and unhandled constants throw.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu;

import app.common.GpuFilterType;

import A7.jcg.XnBFFnvzlTkhlw;

import G9.wpzd.FFUGbZ;

import twocolor.TwoColorBitPresets;

import a2.cu.JtEnAPcXep;

import a9.MFk.VYpeJR;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;

import androidx.compose.ui.platform.coreshims.vk.zJQldAS;

import com.google.android.gms.ads.mediation.customevent.hDe.SWFbeiynk;

import d9.ci.UlWDi;

import java.io.IOException;

import java.util.LinkedList;
import java.util.List;

import mobi.alriro.module_gpuimage.lib.filter.gpu.adjust.GPUImageBilateralBlurFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.adjust.GPUImageBrightnessFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.adjust.GPUImageContrastFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.adjust.GPUImageExposureFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.adjust.GPUImageGammaFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.adjust.GPUImageGaussianBlurSimpleFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.adjust.GPUImageGrayscaleFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.adjust.GPUImageHighlightFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.adjust.GPUImageHueFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.adjust.GPUImageRGBFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.adjust.GPUImageSaturationFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.adjust.GPUImageSharpenFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.adjust.GPUImageSoftLightFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.adjust.GPUImageWhiteBalanceFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.advance.GPUImageBeautyFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.advance.GPUImageKuwaharaFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.advance.GPUImageSmoothToonFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.advance.GPUImageToonFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.blend.GPUImageAddBlendFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.blend.GPUImageChromaKeyBlendFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.blend.GPUImageColorBlendFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.blend.GPUImageColorBurnBlendFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.blend.GPUImageColorDodgeBlendFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.blend.GPUImageDarkenBlendFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.blend.GPUImageDifferenceBlendFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.blend.GPUImageDissolveBlendFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.blend.GPUImageDivideBlendFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.blend.GPUImageExclusionBlendFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.blend.GPUImageHardLightBlendFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.blend.GPUImageHueBlendFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.blend.GPUImageLightLeakBlendFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.blend.GPUImageLightenBlendFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.blend.GPUImageLinearBurnBlendFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.blend.GPUImageLuminosityBlendFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.blend.GPUImageMapBlendFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.blend.GPUImageMapSelfBlendFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.blend.GPUImageMultiplyBlendFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.blend.GPUImageNormalBlendFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.blend.GPUImageSaturationBlendFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.blend.GPUImageScreenBlendFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.blend.GPUImageSoftLightBlendFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.blend.GPUImageSourceOverBlendFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.blend.GPUImageSubtractBlendFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.GPUImageChangecolorFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilterGroup;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.spe.GPUImageEdgeFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.spe.GPUImageGlitchFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.spe.GPUImageMosaicFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.spe.GPUImageMosaiccircleFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.spe.GPUImageShakeFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.spe.GPUImageSouloutFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.spe.GPUImageWaveFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.spe.GPUImageZoomBlurFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.spe.GPUImagegegeFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.spe.ShakeGB;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.spe.ShakeRB;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.spe.ShakeRG;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.spe.ShakeRGB;
import mobi.alriro.module_gpuimage.lib.filter.gpu.mirror.GPUImageMirrorFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.normal.GPUImage3x3ConvolutionFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.normal.GPUImageABaoFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.normal.GPUImageColorFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.normal.GPUImageColorInvertFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.normal.GPUImageEmbossFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.normal.GPUImageLookupFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.normal.GPUImageMonochromeFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.normal.GPUImageNoFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.normal.GPUImageOpacityFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.normal.GPUImagePixelationFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.normal.GPUImagePosterizeFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.normal.GPUImageSepiaFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.normal.GPUImageSobelEdgeDetection;
import mobi.alriro.module_gpuimage.lib.filter.gpu.normal.GPUImageToneCurveFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.normal.GPUImageToneCurveMapFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.scene.GPUImageSceneLevelControlFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.scene.GPUImageSceneLowSaturationFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.util.PS2GpuImageValueConversion;
import mobi.alriro.module_gpuimage.lib.filter.gpu.vignette.GPUImageFilter_play_Grain;
import mobi.alriro.module_gpuimage.lib.filter.gpu.vignette.GPUImageVignetteBrightnessFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.vignette.GPUImageVignetteColorFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.vignette.GPUImageVignetteColorInvertFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.vignette.GPUImageVignetteContrastFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.vignette.GPUImageVignetteExposureFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.vignette.GPUImageVignetteFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.vignette.GPUImageVignetteGammaFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.vignette.GPUImageVignetteGaussianBlurFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.vignette.GPUImageVignetteGrayscaleFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.vignette.GPUImageVignetteHueFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.vignette.GPUImageVignetteMapSelfBlendFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.vignette.GPUImageVignetteSharpenFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.vignette.GPUImageVignetteSingletonBlurFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.vignette.GPUImageVignetteToneCurveFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.vignette.GPUImageVignetteToneCurveMapFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.vignette.GPUImageVignetteZoomBlurFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.xin.GPUImageBulgeDistortionFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.xin.GPUImageGlassSphereFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.xin.GPUImageSphereRefractionFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.xin.GPUImageSwirlFilter;
import mobi.alriro.module_gpuimage.lib.filter.special.GpuTestThreeColorFilter;
import mobi.alriro.module_gpuimage.lib.filter.special.GpuTestTwoColorBitFilter;
import mobi.alriro.module_gpuimage.lib.filter.special.GpuTestTwoColorFilter;
import mobi.alriro.module_gpuimage.lib.filter.special.GpuTestnoColorFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterType;

import o6.AJyo.OCINNYFCu;

import o8.Gf.UFjJuOQXwD;

import r9.xa.zgqqPSTqDa;

/**
 * Stateless factory with only static methods, so callers never create or hold an instance. Each
 * createFilter call builds new filter objects and a new center point. Apart from the static flags
 * on GPUImageSwirlFilter and GPUImageBulgeDistortionFilter, nothing made for one request is reused
 * by the next.
 */
public class GPUFilterFactory {
	/** The same filter for instafilter's GPUFilterType, matched by name. */
	public static GPUImageFilter createFilter(Context ctx, GPUFilterType type) {
		// The conversion matches the two enums by constant name, so each constant in GPUFilterType
		// needs a GpuFilterType constant with exactly the same spelling. If one is missing,
		// Enum.valueOf throws IllegalArgumentException before any filter is built. A null type
		// fails earlier, with a NullPointerException from type.name().
		return createFilter(ctx, GpuFilterType.valueOf(type.name()));
	}

	/**
	 * Chooses a recipe by type and returns either a single filter or a GPUImageFilterGroup built
	 * from a list of stages. Stages are added in a fixed order per case, and the group receives
	 * them in that order, so swapping two add calls changes the recipe. Every branch returns or
	 * throws; none falls out of the switch. Asset-backed stages depend on ctx to reach the
	 * packaged files, so ctx must be usable for every case that loads a curve, map or texture.
	 */
	public static GPUImageFilter createFilter(Context ctx, GpuFilterType type) {
		List<GPUImageFilter> list;
		// Default center for vignette and radial stages, in normalized coordinates where 0.5,0.5
		// is the middle of the image. The point is created fresh on each call, so a case that
		// moves it, such as AMARO or BWRetro, cannot affect a later call.
		PointF center = new PointF();
		center.x = 0.5f;
		center.y = 0.5f;
		// Java rejects a null enum in a switch with a NullPointerException. Any constant that has
		// no case below reaches the default branch and throws IllegalStateException.
		switch (type) {
			// TEST wraps one tone-curve-map stage in a group instead of returning the stage
			// itself. Callers therefore receive the same group type here as from the named
			// presets.
			case TEST:
				list = new LinkedList<GPUImageFilter>();
				// createImageFilter takes a path and a filter class, and returns a filter of that
				// class built around the image at that path. The same helper is used for the
				// tone-curve-map, lookup, map-self-blend and light-leak stages further down. Only
				// the class argument changes between those uses.
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/test/Fotor_yj.jpg", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			// NOFILTER is the pass-through choice. It returns a lone GPUImageNoFilter with no
			// group around it, so callers must not assume the result is always a
			// GPUImageFilterGroup.
			case NOFILTER:
				return new GPUImageNoFilter();
			// The OLD_ curve presets all follow one pattern. A single .acv curve file is turned
			// into a tone curve filter by createAcvToneCurveFilter and then wrapped in a
			// one-element group. Only the file name changes from case to case.
			case OLD_ROYAL_BLUE:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx, "filter/curves/acv/Royal Blue.acv"));
				return new GPUImageFilterGroup(list);
			case OLD_BUENOS_AIRES:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx, "filter/curves/acv/Buenos Aires.acv"));
				return new GPUImageFilterGroup(list);
			case OLD_ABSINTH:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx, "filter/curves/acv/Absinth.acv"));
				return new GPUImageFilterGroup(list);
			case OLD_Y1974:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx, "filter/curves/acv/1974.acv"));
				return new GPUImageFilterGroup(list);
			case OLD_T7AM:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx, "filter/curves/acv/7AM.acv"));
				return new GPUImageFilterGroup(list);
			case OLD_SMOKY:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx, "filter/curves/acv/Smoky.acv"));
				return new GPUImageFilterGroup(list);
			case OLD_TOASTER:
				list = new LinkedList<>();
				// Unlike its neighbours, OLD_TOASTER takes its curve path from the constant
				// XnBFFnvzlTkhlw.DsdK rather than from a string literal. Changing the file this
				// preset uses means editing that constant, not this line.
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx, XnBFFnvzlTkhlw.DsdK));
				return new GPUImageFilterGroup(list);
			case OLD_DENIM:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx, "filter/curves/acv/Denim.acv"));
				return new GPUImageFilterGroup(list);
			// The OLD_BK presets pair an image at the given path with a blend filter class through
			// createBlendFilter. Note the argument order here: the class comes before the path,
			// which is the reverse of createImageFilter. BK1 to BK7 use screen blending.
			case OLD_BK1:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createBlendFilter(ctx, GPUImageScreenBlendFilter.class,"filter/bokeh/bokeh1.jpg"));
				return new GPUImageFilterGroup(list);
			case OLD_BK2:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createBlendFilter(ctx, GPUImageScreenBlendFilter.class,"filter/bokeh/bokeh2.jpg"));
				return new GPUImageFilterGroup(list);
			case OLD_BK3:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createBlendFilter(ctx, GPUImageScreenBlendFilter.class,"filter/bokeh/bokeh3.jpg"));
				return new GPUImageFilterGroup(list);
			case OLD_BK4:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createBlendFilter(ctx, GPUImageScreenBlendFilter.class,"filter/bokeh/bokeh4.jpg"));
				return new GPUImageFilterGroup(list);
			case OLD_BK5:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createBlendFilter(ctx, GPUImageScreenBlendFilter.class,"filter/bokeh/bokeh5.jpg"));
				return new GPUImageFilterGroup(list);
			case OLD_BK6:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createBlendFilter(ctx, GPUImageScreenBlendFilter.class,"filter/bokeh/bokeh6.jpg"));
				return new GPUImageFilterGroup(list);
			case OLD_BK7:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createBlendFilter(ctx, GPUImageScreenBlendFilter.class,"filter/bokeh/bokeh7.jpg"));
				return new GPUImageFilterGroup(list);
			// OLD_BK8 is the only bokeh preset that uses GPUImageMultiplyBlendFilter instead of
			// screen. Its texture therefore goes through the multiply blend class where the other
			// seven go through the screen blend class.
			case OLD_BK8:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createBlendFilter(ctx, GPUImageMultiplyBlendFilter.class,"filter/bokeh/bokeh8.jpg"));
				return new GPUImageFilterGroup(list);
			// Sketch recipe in three stages. A saturation of 0.0 comes first and produces a
			// desaturated image. Then a multiply blend with paper.jpg and a screen blend with
			// pencil.jpg are added, in that order.
			case OLD_SKETCH:
				list = new LinkedList<GPUImageFilter>();
				list.add(new GPUImageSaturationFilter(0.0f));
				list.add(GPUImageFilterCreator.createBlendFilter(ctx, GPUImageMultiplyBlendFilter.class,"filter/art/paper.jpg"));
				list.add(GPUImageFilterCreator.createBlendFilter(ctx, GPUImageScreenBlendFilter.class,"filter/art/pencil.jpg"));
				return new GPUImageFilterGroup(list);
			// OLD_CLASSICSKETCH uses the same three stages as OLD_SKETCH with different textures.
			// Pencil goes through multiply and old paper through screen, so both the blend modes
			// and the texture roles are swapped compared with OLD_SKETCH.
			case OLD_CLASSICSKETCH:
				list = new LinkedList<GPUImageFilter>();
				list.add(new GPUImageSaturationFilter(0.0f));
				list.add(GPUImageFilterCreator.createBlendFilter(ctx, GPUImageMultiplyBlendFilter.class,"filter/art/pencil.jpg"));
				list.add(GPUImageFilterCreator.createBlendFilter(ctx, GPUImageScreenBlendFilter.class,"filter/art/oldpaper.jpg"));
				return new GPUImageFilterGroup(list);
			// OLD_COLORSKETCH differs from the other sketch recipes in its second texture stage.
			// Both texture stages use screen blending, and the second one uses colorpencil.jpg in
			// place of a paper texture.
			case OLD_COLORSKETCH:
				list = new LinkedList<GPUImageFilter>();
				list.add(new GPUImageSaturationFilter(0.0f));
				list.add(GPUImageFilterCreator.createBlendFilter(ctx, GPUImageScreenBlendFilter.class,"filter/art/pencil.jpg"));
				list.add(GPUImageFilterCreator.createBlendFilter(ctx, GPUImageScreenBlendFilter.class,"filter/art/colorpencil.jpg"));
				return new GPUImageFilterGroup(list);
			// OLD_KRAFT has no desaturation step, so the input colour reaches the blend stages
			// intact. A screen blend with blot.jpg is followed by a multiply blend with kraft.jpg.
			case OLD_KRAFT:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createBlendFilter(ctx, GPUImageScreenBlendFilter.class,"filter/art/blot.jpg"));
				list.add(GPUImageFilterCreator.createBlendFilter(ctx, GPUImageMultiplyBlendFilter.class,"filter/art/kraft.jpg"));
				return new GPUImageFilterGroup(list);
			case OLD_OLDPHOTO:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createBlendFilter(ctx, GPUImageScreenBlendFilter.class,"filter/art/spot.jpg"));
				list.add(GPUImageFilterCreator.createBlendFilter(ctx, GPUImageMultiplyBlendFilter.class,"filter/art/oldpaper2.jpg"));
				return new GPUImageFilterGroup(list);
			// OLD_OLDMOVIE follows the sketch layout: a saturation of 0.0, then a screen blend
			// with moviespot.jpg, then a multiply blend with oldmovie.jpg.
			case OLD_OLDMOVIE:
				list = new LinkedList<GPUImageFilter>();
				list.add(new GPUImageSaturationFilter(0.0f));
				list.add(GPUImageFilterCreator.createBlendFilter(ctx, GPUImageScreenBlendFilter.class,"filter/art/moviespot.jpg"));
				list.add(GPUImageFilterCreator.createBlendFilter(ctx, GPUImageMultiplyBlendFilter.class,"filter/art/oldmovie.jpg"));
				return new GPUImageFilterGroup(list);
			// The _SHOT variants apply no curve at all. Each one is a single multiply blend with a
			// PNG from filter/lens, and the file name follows the name of the matching OLD_ curve
			// preset.
			case OLD_Y1974_SHOT:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createBlendFilter(ctx, GPUImageMultiplyBlendFilter.class,"filter/lens/1974.png"));
				return new GPUImageFilterGroup(list);
			case OLD_ABSINTH_SHOT:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createBlendFilter(ctx, GPUImageMultiplyBlendFilter.class,"filter/lens/absinth02.png"));
				return new GPUImageFilterGroup(list);
			case OLD_BUENOS_AIRES_SHOT:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createBlendFilter(ctx, GPUImageMultiplyBlendFilter.class,"filter/lens/buenos_aires.png"));
				return new GPUImageFilterGroup(list);
			case OLD_DENIM_SHOT:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createBlendFilter(ctx, GPUImageMultiplyBlendFilter.class,"filter/lens/denim.png"));
				return new GPUImageFilterGroup(list);
			case OLD_DENIM2_SHOT:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createBlendFilter(ctx, GPUImageMultiplyBlendFilter.class,"filter/lens/denim02.png"));
				return new GPUImageFilterGroup(list);
			case OLD_ROYAL_BLUE_SHOT:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createBlendFilter(ctx, GPUImageMultiplyBlendFilter.class,"filter/lens/royalblue.png"));
				return new GPUImageFilterGroup(list);
			case OLD_SMOKY_SHOT:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createBlendFilter(ctx, GPUImageMultiplyBlendFilter.class,"filter/lens/smoky.png"));
				return new GPUImageFilterGroup(list);
			case OLD_TOASTER_SHOT:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createBlendFilter(ctx, GPUImageMultiplyBlendFilter.class,"filter/lens/toaster.png"));
				return new GPUImageFilterGroup(list);
			// Most DAT_ presets return the result of createDatToneCurveFilter directly, with no
			// group around it. The loaded .dat curve stage is the whole filter.
			case DAT_BANBO:
				return GPUImageFilterCreator.createDatToneCurveFilter(ctx, "filter/Dat/banbo.dat");
			case DAT_BETTERSKIN:
				return GPUImageFilterCreator.createDatToneCurveFilter(ctx, "filter/Dat/better_skin.dat");
			case DAT_DEEPWHITE:
				return GPUImageFilterCreator.createDatToneCurveFilter(ctx, "filter/Dat/deep_white.dat");
			case DAT_HDR:
				return GPUImageFilterCreator.createDatToneCurveFilter(ctx, "filter/Dat/HDR.dat");
			case DAT_JDHDR:
				return GPUImageFilterCreator.createDatToneCurveFilter(ctx, "filter/Dat/jingdianHDR.dat");
			case DAT_NATURALWHITE:
				return GPUImageFilterCreator.createDatToneCurveFilter(ctx, "filter/Dat/natural_white.dat");
			case DAT_SKINSMOOTH:
				return GPUImageFilterCreator.createDatToneCurveFilter(ctx, "filter/Dat/skin_smooth.dat");
			case DAT_SUNNY:
				return GPUImageFilterCreator.createDatToneCurveFilter(ctx, "filter/Dat/sunny.dat");
			case DAT_SWEETY:
				return GPUImageFilterCreator.createDatToneCurveFilter(ctx, "filter/Dat/sweety.dat");
			// DAT_ZIRAN is one of the few DAT_ presets that needs a group, because it adds a
			// second stage after its .dat curve.
			case DAT_ZIRAN:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createDatToneCurveFilter(ctx, "filter/Dat/zi_ran.dat"));
				// This three-argument soft light constructor is used only here.
				// GPUImageSoftLightFilter also has a no-argument form, which the SOFTLIGHT case
				// returns.
				list.add(new GPUImageSoftLightFilter(0.002f,-0.2f,0.8f));
				return new GPUImageFilterGroup(list);
			case DAT_LANDIAOPATH:
				return GPUImageFilterCreator.createDatToneCurveFilter(ctx, "filter/Dat/lake_path.dat");
			case DAT_LANDIAO:
				return GPUImageFilterCreator.createDatToneCurveFilter(ctx, "filter/Dat/lan_diao.dat");
			case DAT_XIAOZHEN:
				return GPUImageFilterCreator.createDatToneCurveFilter(ctx, "filter/Dat/xiao_zhen.dat");
			case DAT_LOMOPATH:
				return GPUImageFilterCreator.createDatToneCurveFilter(ctx, "filter/Dat/lomo_path.dat");
			// DAT_LOMO builds its vignette curve stages inline rather than through
			// createDatToneCurveFilter. This lets each curve be attached to a
			// GPUImageVignetteToneCurveFilter with its own center and radii: 0.2 to 0.75 for the
			// first, 0.3 to 0.75 for the second.
			case DAT_LOMO:
				list = new LinkedList<>();
				GPUImageVignetteToneCurveFilter vignette1 = new GPUImageVignetteToneCurveFilter(center, 0.2f, 0.75f);
				try {
					// The curve is read from a stream opened on the app's AssetManager, so the
					// path is relative to the packaged assets folder. If open throws IOException,
					// the trace is printed and execution carries on. The stage is still configured
					// and added, so a missing file does not stop DAT_LOMO from returning a group.
					vignette1.loadCurveStream(ctx.getAssets().open("filter/Dat/lomo_path.dat"));
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The file type is set to "dat" after the stream load, on the same object, before
				// the stage is added to the list. The second vignette stage repeats this order.
				vignette1.setCurveFileType("dat");
				list.add(vignette1);
				// A vignette brightness stage sits between the two curve stages, and it uses the
				// same shared center object as they do.
				list.add(new GPUImageVignetteBrightnessFilter(center, 0.0f, -0.2f, 0.3f, 0.75f));

				// The second curve stage reuses the lomo_path.dat pattern but loads lomo.dat, with
				// an inner radius of 0.3 instead of 0.2. Its IOException is handled the same way,
				// so either file can be missing without the case throwing.
				GPUImageVignetteToneCurveFilter vignette2 = new GPUImageVignetteToneCurveFilter(center, 0.3f, 0.75f);
				try {
					vignette2.loadCurveStream(ctx.getAssets().open("filter/Dat/lomo.dat"));
				} catch (IOException e) {
					e.printStackTrace();
				}
				vignette2.setCurveFileType("dat");
				list.add(vignette2);
				return new GPUImageFilterGroup(list);
			// DAT_HEIBAI applies hei_bai.dat first and then a saturation of 0.0. Because the
			// saturation stage comes last, the output of the curve is desaturated at the end.
			case DAT_HEIBAI:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createDatToneCurveFilter(ctx, "filter/Dat/hei_bai.dat"));
				list.add(new GPUImageSaturationFilter(0.0f));
				return new GPUImageFilterGroup(list);
			case DAT_WEIMEI:
				return GPUImageFilterCreator.createDatToneCurveFilter(ctx, "filter/Dat/wei_mei.dat");
			case DAT_SHENLAN:
				return GPUImageFilterCreator.createDatToneCurveFilter(ctx, "filter/Dat/shen_lan.dat");
			case DAT_QINGXIN:
				return GPUImageFilterCreator.createDatToneCurveFilter(ctx, "filter/Dat/qing_xin.dat");
			case DAT_FENNEN:
				return GPUImageFilterCreator.createDatToneCurveFilter(ctx, "filter/Dat/fen_nen.dat");
			case DAT_QIUSE:
				return GPUImageFilterCreator.createDatToneCurveFilter(ctx, "filter/Dat/qiu_se.dat");
			// DAT_HUIYI combines plain adjustments with a curve. Contrast 0.85 and saturation 0.75
			// come first, then a vignette brightness stage, then the curve stages.
			case DAT_HUIYI:
				list = new LinkedList<>();
				list.add(new GPUImageContrastFilter(0.85f));
				list.add(new GPUImageSaturationFilter(0.75f));
				list.add(new GPUImageVignetteBrightnessFilter(center, -0.1f, -0.3f, 0.3f, 0.75f));

				// The same hui_yi.dat file is loaded twice, as two separate stage objects, so the
				// curve appears twice in a row in the group. Removing one of the two lines changes
				// the recipe.
				list.add(GPUImageFilterCreator.createDatToneCurveFilter(ctx, "filter/Dat/hui_yi.dat"));
				list.add(GPUImageFilterCreator.createDatToneCurveFilter(ctx, "filter/Dat/hui_yi.dat"));
				return new GPUImageFilterGroup(list);
			// ABAO2 and ABAO are different filters. ABAO2 is a self-contained GPUImageABaoFilter
			// that needs no asset, while ABAO pairs abao.png with GPUImageLookupFilter.
			case ABAO2:
				return new GPUImageABaoFilter();
			case ABAO:
				// ABAO returns its lookup stage directly, not wrapped in a group, unlike most
				// lookup presets further down.
				return GPUImageFilterCreator.createImageFilter(ctx, "filter/Dat/abao.png", GPUImageLookupFilter.class);
			// RIXI adds a brightness of -0.1 after its lookup stage.
			case RIXI:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/Dat/rixi.png", GPUImageLookupFilter.class));
				list.add(new GPUImageBrightnessFilter(-0.1f));
				return new GPUImageFilterGroup(list);
			// AMARO moves the shared center to 0.55,0.45 before creating any stage. Both vignette
			// stages in this case then use that point, along with the vignette brightness stage.
			case AMARO:
				list = new LinkedList<>();
				center.x = 0.55f;
				center.y = 0.45f;
				list.add(new GPUImageContrastFilter(1.1f));
				// createVignetteImageFilter takes a path, a center, an inner and outer radius, and
				// a class. Here it produces a vignette tone-curve-map stage with radii 0.2 and
				// 0.75. The later map-self-blend stage uses 0.3 and 0.75 with the same center.
				list.add(GPUImageFilterCreator.createVignetteImageFilter(ctx,"filter/Classic/Gloss/map.png", center, 0.2f, 0.75f, GPUImageVignetteToneCurveMapFilter.class));
				list.add(new GPUImageVignetteBrightnessFilter(center, 0.0f, -0.2f, 0.3f, 0.75f));
				list.add(GPUImageFilterCreator.createVignetteImageFilter(ctx,"filter/Classic/Gloss/overlay_map.png", center, 0.3f, 0.75f, GPUImageVignetteMapSelfBlendFilter.class));
				return new GPUImageFilterGroup(list);
			// MAYFAIR stacks two full-frame map stages and then three small vignette brightness
			// stages. Each brightness stage has its own center and radii between 0.1 and 0.25.
			case MAYFAIR:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Classic/Versa/colorGradient.png", GPUImageToneCurveMapFilter.class));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Classic/Versa/colorOverlay.png", GPUImageMapSelfBlendFilter.class));
				center.x = 0.3f;
				center.y = 0.48f;
				list.add(new GPUImageVignetteBrightnessFilter(center, 0.08f, 0.0f, 0.1f, 0.25f));
				// A new PointF is created before each move. Without it, the next assignments would
				// change the x and y of the object already handed to the previous stage. With it,
				// each of the three brightness stages is given its own object.
				center = new PointF();
				center.x = 0.6f; center.y = 0.55f;
				list.add(new GPUImageVignetteBrightnessFilter(center, 0.05f, 0.0f, 0.1f, 0.2f));
				center = new PointF();
				center.x = 0.53f; center.y = 0.99f;
				list.add(new GPUImageVignetteBrightnessFilter(center, 0.1f, 0.0f, 0.1f, 0.25f));
				return new GPUImageFilterGroup(list);
			// RISE uses the same center and contrast as AMARO but a different map. Its vignette
			// brightness stage has first two arguments 0.05 and -0.27, where AMARO's are 0.0 and
			// -0.2.
			case RISE:
				list = new LinkedList<>();
				center.x = 0.55f;
				center.y = 0.45f;
				list.add(new GPUImageContrastFilter(1.1f));
				list.add(GPUImageFilterCreator.createVignetteImageFilter(ctx,"filter/Classic/Listless/map.png", center, 0.2f, 0.75f, GPUImageVignetteToneCurveMapFilter.class));
				list.add(new GPUImageVignetteBrightnessFilter(center, 0.05f, -0.27f, 0.3f, 0.75f));
				return new GPUImageFilterGroup(list);
			// HUDSON moves the center to 0.6,0.65 before building its stages. Its map stage is
			// full-frame, not a vignette map stage.
			case HUDSON:
				list = new LinkedList<>();
				center.x = 0.6f;
				center.y = 0.65f;
				list.add(new GPUImageContrastFilter(1.1f));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Classic/Icy/map.png", GPUImageToneCurveMapFilter.class));
				list.add(new GPUImageVignetteBrightnessFilter(center, 0.09f, -0.2f, 0.3f, 0.8f));
				return new GPUImageFilterGroup(list);
			case VALENCIA:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Classic/Fade/map.png", GPUImageToneCurveMapFilter.class));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Classic/Fade/gradient_map.png", GPUImageMapSelfBlendFilter.class));
				list.add(new GPUImageBrightnessFilter(0.02f));
				return new GPUImageFilterGroup(list);
			// XPRO2 keeps the default 0.5,0.5 center. Here the vignette brightness stage is added
			// before the map stage, which is the reverse of the order used in HUDSON.
			case XPRO2:
				list = new LinkedList<>();
				list.add(new GPUImageVignetteBrightnessFilter(center, 0.1f, -0.25f, 0.3f, 0.75f));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Film/Kuc100/map.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			// SIERRA puts a map-self-blend stage first, then a vignette brightness stage, then a
			// tone-curve map. Two images from filter/Classic/Mild are used.
			case SIERRA:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Classic/Mild/soft_light.png", GPUImageMapSelfBlendFilter.class));
				list.add(new GPUImageVignetteBrightnessFilter(center, 0.1f, -0.25f, 0.3f, 0.75f));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Classic/Mild/map.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			// WILLOW adds contrast and a vignette before a saturation of 0.0, and applies
			// willowMap.png last. The curve map is therefore the last of the four stages, after
			// the desaturation.
			case WILLOW:
				list = new LinkedList<>();
				center.x = 0.55f;
				center.y = 0.45f;
				list.add(new GPUImageContrastFilter(1.1f));
				list.add(new GPUImageVignetteBrightnessFilter(center, 0.18f, -0.2f, 0.2f, 0.75f));
				list.add(new GPUImageSaturationFilter(0.0f));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/BW/Selium/willowMap.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			// LOFI uses two vignette stages on the default center, one brightness and one sharpen,
			// both with radii 0.2 and 0.75. They sit between a curve map and a map-self-blend with
			// vignette_map.png.
			case LOFI:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Film/Agx100/map.png", GPUImageToneCurveMapFilter.class));
				list.add(new GPUImageVignetteBrightnessFilter(center, 0.06f, -0.2f, 0.2f, 0.75f));
				list.add(new GPUImageVignetteSharpenFilter(center, 0.3f, 0.0f, 0.3f, 0.75f));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Film/Agx100/vignette_map.png", GPUImageMapSelfBlendFilter.class));
				return new GPUImageFilterGroup(list);
			// EARLYBIRD chains three tone-curve-map stages and one map-self-blend stage, then ends
			// with a vignette brightness stage.
			case EARLYBIRD:
				list = new LinkedList<>();
				// The first map path comes from the constant OCINNYFCu.HHLZVaXsPhP rather than
				// from a literal. The remaining Weson images are written out as strings.
				list.add(GPUImageFilterCreator.createImageFilter(ctx, OCINNYFCu.HHLZVaXsPhP, GPUImageToneCurveMapFilter.class));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Vintage/Weson/overlay_map.png", GPUImageToneCurveMapFilter.class));
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/Vintage/Weson/blowout_map.png", GPUImageToneCurveMapFilter.class));
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/Vintage/Weson/map_2d.png", GPUImageMapSelfBlendFilter.class));
				list.add(new GPUImageVignetteBrightnessFilter(center, 0.12f, -0.3f, 0.2f, 0.75f));
				return new GPUImageFilterGroup(list);
			case SUTRO:
				list = new LinkedList<>();
				list.add(new GPUImageVignetteBrightnessFilter(center, 0.12f, -0.2f, 0.2f, 0.75f));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Vintage/Lethe/map.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			// TOASTER uses the default center for both vignette stages. The map stage has radii
			// 0.3 and 0.75, and the brightness stage has radii 0.2 and 0.75. A full-frame
			// color_shift_map stage comes last.
			case TOASTER:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createVignetteImageFilter(ctx,"filter/Classic/Vigour/map.png", center, 0.3f, 0.75f, GPUImageVignetteToneCurveMapFilter.class));
				list.add(new GPUImageVignetteBrightnessFilter(center, 0.16f, -0.2f, 0.2f, 0.75f));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Classic/Vigour/color_shift_map.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			// BRANNAN applies three tone-curve maps in a row and then reduces saturation to 0.6.
			case BRANNAN:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Classic/Drama/luma_map.png", GPUImageToneCurveMapFilter.class));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Classic/Drama/blowout_map.png", GPUImageToneCurveMapFilter.class));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Classic/Drama/map.png", GPUImageToneCurveMapFilter.class));
				list.add(new GPUImageSaturationFilter(0.6f));
				return new GPUImageFilterGroup(list);
			case INKWELL:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/BW/Kopan/map.png", GPUImageToneCurveMapFilter.class));
				list.add(new GPUImageSaturationFilter(0.0f));
				return new GPUImageFilterGroup(list);
			case WALDEN:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Classic/Pale/map.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case HEFE:
				list = new LinkedList<GPUImageFilter>();
				// HEFE takes its map path from the constant UlWDi.SfOqkDXs, unlike the literal
				// paths in the surrounding one-map cases.
				list.add(GPUImageFilterCreator.createImageFilter(ctx, UlWDi.SfOqkDXs, GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case NASHVILLE:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Classic/Pizazz/map.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case Y1977:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Era/1977/map.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case KELVIN:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Classic/Alone/map.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			// Y1970 adjusts saturation to 0.7 and contrast to 1.1, adds a vignette brightness on
			// the default center, and then applies the 1970 map.
			case Y1970:
				list = new LinkedList<GPUImageFilter>();
				list.add(new GPUImageSaturationFilter(0.7f));
				list.add(new GPUImageContrastFilter(1.1f));
				list.add(new GPUImageVignetteBrightnessFilter(center, 0.18f, -0.2f, 0.2f, 0.75f));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Era/1970/map.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			// Y1975 is built from an .acv curve under filter/Era/1974, not from a map image, so it
			// goes through createAcvToneCurveFilter.
			case Y1975:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx,"filter/Era/1974/1974.acv"));
				return new GPUImageFilterGroup(list);
			// Y1980 loads the same filter/Era/1970/map.png as Y1970 but without the saturation,
			// contrast and vignette stages. The two presets differ only by those extra stages.
			case Y1980:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Era/1970/map.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			// BWRetro first sets saturation to 0.0 and exposure to -0.5, then adds three vignette
			// stages on a shared center, and finally an .acv curve.
			case BWRetro:
				list = new LinkedList<GPUImageFilter>();
				list.add(new GPUImageSaturationFilter(0.0f));
				list.add(new GPUImageExposureFilter(-0.5f));
				// The center is moved to 0.35,0.35 in place, before any vignette stage is created.
				// All three vignette stages in this case therefore receive this same moved point.
				center.x = 0.35f; center.y = 0.35f;
				list.add(new GPUImageVignetteExposureFilter(center,  0.2f, -0.5f, 0.4f, 0.85f));
				list.add(new GPUImageVignetteContrastFilter(center,  0.7f, 1.2f, 0.2f, 0.75f));
				list.add(new GPUImageVignetteSharpenFilter(center,  0.18f, -0.45f, 0.2f, 0.75f));
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx,"filter/BW/BWRetro/BWRetro.acv"));
				return new GPUImageFilterGroup(list);
			// ASHBY has the same stage layout as WILLOW, including the contrast, vignette values
			// and the saturation of 0.0. It differs in its 0.35,0.35 center and its tonemap.png.
			case ASHBY:
				list = new LinkedList<GPUImageFilter>();
				center.x = 0.35f; center.y = 0.35f;
				list.add(new GPUImageContrastFilter(1.1f));
				list.add(new GPUImageVignetteBrightnessFilter(center, 0.18f, -0.2f, 0.2f, 0.75f));
				list.add(new GPUImageSaturationFilter(0.0f));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/BW/ashby/tonemap.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case BROOKLYN:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/BW/brooklyn/curves.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case CHARMES:
				list = new LinkedList<GPUImageFilter>();
				list.add(new GPUImageSaturationFilter(0.0f));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/BW/charmes/map.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			// CLARENDON repeats MAYFAIR's three-brightness layout with different centers. It then
			// sets saturation to 0.0 and applies Glacial1.png. A new PointF is created before each
			// move, as in MAYFAIR.
			case CLARENDON:
				list = new LinkedList<GPUImageFilter>();
				center.x = 0.3f; center.y = 0.18f;
				list.add(new GPUImageVignetteBrightnessFilter(center, 0.08f, 0.0f, 0.1f, 0.25f));
				center = new PointF();
				center.x = 0.45f; center.y = 0.55f;
				list.add(new GPUImageVignetteBrightnessFilter(center, 0.05f, 0.0f, 0.1f, 0.2f));
				center = new PointF();
				center.x = 0.83f; center.y = 0.99f;
				list.add(new GPUImageVignetteBrightnessFilter(center, 0.1f, 0.0f, 0.1f, 0.25f));
				list.add(new GPUImageSaturationFilter(0.0f));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/BW/clarendon/Glacial1.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			// DOGPATCH, GINGHAM, GINZA, MAVEN, MOON, SKYLINE, STINSON and VESPER share one layout:
			// saturation 0.0 followed by a single tone-curve map. They differ only in the map
			// path, so changing one of them does not affect the others.
			case DOGPATCH:
				list = new LinkedList<GPUImageFilter>();
				list.add(new GPUImageSaturationFilter(0.0f));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/BW/dogpatch/curves1.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case GINGHAM:
				list = new LinkedList<>();
				list.add(new GPUImageSaturationFilter(0.0f));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/BW/gingham/curves1.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case GINZA:
				list = new LinkedList<>();
				list.add(new GPUImageSaturationFilter(0.0f));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/BW/ginza/curves1.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			// HELENA is the only filter/BW preset in this run with no desaturation stage. It
			// applies epic_1.png alone.
			case HELENA:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/BW/helena/epic_1.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case MAVEN:
				list = new LinkedList<>();
				list.add(new GPUImageSaturationFilter(0.0f));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/BW/maven/Lansdowne1.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case MOON:
				list = new LinkedList<>();
				list.add(new GPUImageSaturationFilter(0.0f));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/BW/moon/curves1.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case SKYLINE:
				list = new LinkedList<>();
				list.add(new GPUImageSaturationFilter(0.0f));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/BW/skyline/curves.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case STINSON:
				list = new LinkedList<>();
				list.add(new GPUImageSaturationFilter(0.0f));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/BW/stinson/curves.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case VESPER:
				list = new LinkedList<>();
				list.add(new GPUImageSaturationFilter(0.0f));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/BW/vesper/map.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			// VSCO1 through VSCO18 each apply one JPEG from filter/Vintage/more as a tone-curve
			// map. VSCO4, VSCO5 and VSCO18 add a saturation of 0.0 in front of the map.
			case VSCO1:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Vintage/more/A4.jpg", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case VSCO2:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Vintage/more/A5.jpg", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case VSCO3:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Vintage/more/A6.jpg", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case VSCO4:
				list = new LinkedList<GPUImageFilter>();
				list.add(new GPUImageSaturationFilter(0.0f));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Vintage/more/B1.jpg", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case VSCO5:
				list = new LinkedList<GPUImageFilter>();
				list.add(new GPUImageSaturationFilter(0.0f));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Vintage/more/B5.jpg", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case VSCO6:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Vintage/more/C1.jpg", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case VSCO7:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Vintage/more/F2.jpg", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case VSCO8:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Vintage/more/G3.jpg", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case VSCO9:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Vintage/more/HB1.jpg", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case VSCO10:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Vintage/more/HB2.jpg", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case VSCO11:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Vintage/more/M3.jpg", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case VSCO12:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Vintage/more/M5.jpg", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case VSCO13:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Vintage/more/P5.jpg", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case VSCO14:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Vintage/more/SE1.jpg", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case VSCO15:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Vintage/more/SE2.jpg", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case VSCO16:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Vintage/more/SE3.jpg", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case VSCO17:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Vintage/more/T1.jpg", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case VSCO18:
				list = new LinkedList<GPUImageFilter>();
				list.add(new GPUImageSaturationFilter(0.0f));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Vintage/more/X1.jpg", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			// SOFTLIGHT returns the soft light filter built with its no-argument constructor, with
			// no group around it.
			case SOFTLIGHT:
				return new GPUImageSoftLightFilter();
			// TestLight has no body of its own, so it falls through to TwoColor and returns the
			// same two-colour filter. Adding a statement under TestLight would stop the
			// fall-through.
			case TestLight:
			case TwoColor:
				list =new LinkedList<>();
				// Color.parseColor turns each six-digit hex string into an ARGB int with alpha
				// 0xFF, so both colours are fully opaque. The three integers 2, 99 and 30 are
				// passed to the filter exactly as written.
				list.add(new GpuTestTwoColorFilter(Color.parseColor("#9104b5"),Color.parseColor("#1efcea"),2,99,30));
				return new GPUImageFilterGroup(list);

			case ThreeColor:
				list =new LinkedList<>();
				// The three-colour variant takes three opaque colours parsed the same way,
				// followed by five integers. The constructor receives them in this order.
				list.add(new GpuTestThreeColorFilter(Color.parseColor("#0710bc"),Color.parseColor("#fa1676"),Color.parseColor("#f9f5bb"),2,43,99,50,30));
				return new GPUImageFilterGroup(list);
			// TwoColorbit1 to TwoColorbit8 each wrap one GpuTestTwoColorBitFilter built from the
			// TwoColorBitPresets field with the matching number. Adding a new case means adding a
			// field there as well.
			case TwoColorbit1:
				list =new LinkedList<>();
				list.add(new GpuTestTwoColorBitFilter(TwoColorBitPresets.bit1));
				return new GPUImageFilterGroup(list);

			case TwoColorbit2:
				list =new LinkedList<>();
				list.add(new GpuTestTwoColorBitFilter(TwoColorBitPresets.bit2));
				return new GPUImageFilterGroup(list);

			case TwoColorbit3:
				list =new LinkedList<>();
				list.add(new GpuTestTwoColorBitFilter(TwoColorBitPresets.bit3));
				return new GPUImageFilterGroup(list);

			case TwoColorbit4:
				list =new LinkedList<>();
				list.add(new GpuTestTwoColorBitFilter(TwoColorBitPresets.bit4));
				return new GPUImageFilterGroup(list);

			case TwoColorbit5:
				list =new LinkedList<>();
				list.add(new GpuTestTwoColorBitFilter(TwoColorBitPresets.bit5));
				return new GPUImageFilterGroup(list);

			case TwoColorbit6:
				list =new LinkedList<>();
				list.add(new GpuTestTwoColorBitFilter(TwoColorBitPresets.bit6));
				return new GPUImageFilterGroup(list);

			case TwoColorbit7:
				list =new LinkedList<>();
				list.add(new GpuTestTwoColorBitFilter(TwoColorBitPresets.bit7));
				return new GPUImageFilterGroup(list);

			case TwoColorbit8:
				list =new LinkedList<>();
				list.add(new GpuTestTwoColorBitFilter(TwoColorBitPresets.bit8));
				return new GPUImageFilterGroup(list);

			// Testnocolor wraps a GpuTestnoColorFilter, which is built without any arguments, in a
			// one-element group.
			case Testnocolor:
				list =new LinkedList<>();
				list.add(new GpuTestnoColorFilter());
				return new GPUImageFilterGroup(list);

			// From here through POSTERIZE, each case returns a single adjustment filter with its
			// default constructor. The filter's own defaults set the starting strength. Callers
			// can adjust these filters directly because no group wraps them.
			case GSBLUR4:
				return new GPUImageBilateralBlurFilter();//双边模糊
			case BLEND_OVERLAY:
				return new GPUImageFilter_play_Grain();//颗粒便积
			case CONTRAST:
				return new GPUImageContrastFilter();    // 对比度
			case GAMMA:
				return new GPUImageGammaFilter();        // 伽马线
			case BRIGHTNESS:
				return new GPUImageBrightnessFilter();    // 亮度
			case SHARPEN:
				return new GPUImageSharpenFilter();        // 锐化
			case SATURATION:
				return new GPUImageSaturationFilter();    // 饱和度
			case EXPOSURE:
				return new GPUImageExposureFilter();    // 曝光
			case WHITE_BALANCE:
				return new GPUImageWhiteBalanceFilter();// 白平衡
			// VIGNETTE passes a three-component colour of zeros and the default 0.5,0.5 center,
			// with radii 0.3 and 0.75.
			case VIGNETTE:
				return new GPUImageVignetteColorFilter(new float[] { 0.0f, 0.0f, 0.0f }, center, 0.3f, 0.75f);
			// createClassFilter builds a filter from the class alone, with no path. It is used
			// here and for the blend cases below.
			case TONE_CURVE_MAP:
				return GPUImageFilterCreator.createClassFilter(ctx, GPUImageToneCurveMapFilter.class);
			case MAPSELFBLEND:
				return new GPUImageMapSelfBlendFilter();            // 查找画布
			case MAPBLEND:
				return new GPUImageMapBlendFilter();                // 查找Blend缓存
			case INVERT:
				return new GPUImageColorInvertFilter();
			case PIXELATION: // 像素化
				return new GPUImagePixelationFilter();
			case HUE:    // 色调
				return new GPUImageHueFilter();
			case SEPIA:    // 色调
				return new GPUImageSepiaFilter();
			case SOBEL_EDGE_DETECTION:
				return new GPUImageSobelEdgeDetection();
			case THREE_X_THREE_CONVOLUTION: // 3x3卷积
				// THREE_X_THREE_CONVOLUTION configures a 3x3 kernel with weights -1,0,1 / -2,0,2 /
				// -1,0,1, the Sobel horizontal-gradient kernel. Each output is the weighted sum of
				// the 3x3 neighbourhood. A flat area sums to 0. Where the left column is 0 and the
				// right column is 1, the sum is 1+2+1 = 4.
				GPUImage3x3ConvolutionFilter filter = new GPUImage3x3ConvolutionFilter();

				filter.setConvolutionKernel(new float[] {
						-1.0f, 0.0f, 1.0f,
						-2.0f, 0.0f, 2.0f,
						-1.0f, 0.0f, 1.0f
				});
				// The kernel is set on the object before it is returned, so callers receive a
				// filter that already holds these weights.
				return filter;
			case EMBOSS: // 浮雕
				return new GPUImageEmbossFilter();
			case POSTERIZE:// 色调分离
				return new GPUImagePosterizeFilter();
			// COM_FILTER_GROUP stacks five identical Gaussian blur stages, each given 0.001953125,
			// which equals 1/512. Removing one stage drops the group from five blur passes to
			// four.
			case COM_FILTER_GROUP: // 组合滤镜(复数)
				List<GPUImageFilter> filters = new LinkedList<>();
				filters.add(new GPUImageGaussianBlurSimpleFilter(0.001953125f));
				filters.add(new GPUImageGaussianBlurSimpleFilter(0.001953125f));
				filters.add(new GPUImageGaussianBlurSimpleFilter(0.001953125f));
				filters.add(new GPUImageGaussianBlurSimpleFilter(0.001953125f));
				filters.add(new GPUImageGaussianBlurSimpleFilter(0.001953125f));
				return new GPUImageFilterGroup(filters);
			case HIGHLIGHT_SHADOW: // 阴影与高光
				// HIGHLIGHT_SHADOW and MONOCHROME return single filters with explicit arguments.
				// The monochrome colour is given as four floats, 0.6, 0.45, 0.3 and 1.0.
				return new GPUImageHighlightFilter(0.0f,1.0f);
			case MONOCHROME: // 单色
				return new GPUImageMonochromeFilter(1.0f,new float[]{0.6f,0.45f,0.3f,1.0f});
			case OPACITY: // 不透明度
				// The existing note gives opacity on a 0 to 1 scale. At 1.0, the returned filter
				// is at the top of that range.
				return new GPUImageOpacityFilter(1.0f); // 0~1
			case RGB: // RGB
				// RGB passes 1.0 for each of the three channels.
				return new GPUImageRGBFilter(1.0f,1.0f,1.0f);
			case TONE_CURVE: // 色调曲线（绘图式）
				return new GPUImageToneCurveFilter();
			// The VIGNETTE_ cases each return one vignette variant on the default center. Most use
			// radii 0.2 and 0.75; VIGNETTE_HUE uses 0.3 and 0.75. The two values before the radii
			// differ per effect, for example 0.9 and 1.5 for contrast and gamma.
			case VIGNETTE_BRIGHTNESS: // 晕影亮度
				return new GPUImageVignetteBrightnessFilter(center,0.12f, -0.3f, 0.2f, 0.75f);
			case VIGNETTE_COLORINVERT: // 晕影反向
				return new GPUImageVignetteColorInvertFilter(center, 0f, 1f, 0.2f, 0.75f);
			case VIGNETTE_CONTRAST: // 晕影对比度
				return new GPUImageVignetteContrastFilter(center,0.9f, 1.5f, 0.2f, 0.75f);
			case VIGNETTE_EXPOSURE:  // 晕影曝光
				return new GPUImageVignetteExposureFilter(center, 0.2f, -0.5f, 0.2f, 0.75f);
			case VIGNETTE_GAMMA: // 晕影gamma
				return new GPUImageVignetteGammaFilter(center,0.9f, 1.5f, 0.2f, 0.75f);
			case VIGNETTE_GSBLUR:    // 晕影模糊
				// The blur stage is given 0.0 and 0.0026041667. The second value is 1/384, a
				// little larger than the 1/512 used by COM_FILTER_GROUP.
				return new GPUImageVignetteGaussianBlurFilter(center, 0.0f, 0.0026041667f, 0.2f, 0.75f);
			case VIGNETTE_GRAYSCALE: // 晕影灰度
				return new GPUImageVignetteGrayscaleFilter(center, 1.2f,0.0f, 0.2f, 0.75f);
			case VIGNETTE_HUE:    // 晕影色调
				// The product 60.0F*1.0F is 60, so this hue vignette receives 0.0 and 60.0 before
				// its radii.
				return new GPUImageVignetteHueFilter(center,0.0f,60.0F*1.0F, 0.3f, 0.75f);
			case VIGNETTE_MAPSELFBLEND:    // 晕影查找画布
				// VIGNETTE_MAPSELFBLEND and VIGNETTE_TONECURVEMAP pass an empty string as the
				// path, where AMARO and TOASTER pass a map image.
				return GPUImageFilterCreator.createVignetteImageFilter(ctx,"", center, 0.2f, 0.75f, GPUImageVignetteMapSelfBlendFilter.class);
			case VIGNETTE_SHARPNESS: // 晕影锐度
				// The expression 0.7f * (-1f) evaluates to -0.7, so the sharpen vignette receives
				// 0.3 and -0.7 before its radii.
				return new GPUImageVignetteSharpenFilter(center,0.3f, 0.7f * (-1f), 0.2f, 0.75f);
			case VIGNETTE_TONECURVEMAP:
				return GPUImageFilterCreator.createVignetteImageFilter(ctx,"", center, 0.2f, 0.75f, GPUImageVignetteToneCurveMapFilter.class);
			///////////////////////////////////////////////// Blend
			case BLEND_DIFFERENCE:
				// Each BLEND_ constant maps to one blend class built by createClassFilter, with no
				// texture path given here. The result is returned directly, not wrapped in a
				// group.
				return GPUImageFilterCreator.createClassFilter(ctx, GPUImageDifferenceBlendFilter.class);
			case BLEND_SOURCE_OVER:
				return GPUImageFilterCreator.createClassFilter(ctx, GPUImageSourceOverBlendFilter.class);
			case BLEND_COLOR_BURN:
				return GPUImageFilterCreator.createClassFilter(ctx, GPUImageColorBurnBlendFilter.class);
			case BLEND_COLOR_DODGE:
				return GPUImageFilterCreator.createClassFilter(ctx, GPUImageColorDodgeBlendFilter.class);
			case BLEND_DARKEN:
				return GPUImageFilterCreator.createClassFilter(ctx, GPUImageDarkenBlendFilter.class);
			case BLEND_DISSOLVE:
				return GPUImageFilterCreator.createClassFilter(ctx, GPUImageDissolveBlendFilter.class);
			case BLEND_EXCLUSION:
				return GPUImageFilterCreator.createClassFilter(ctx, GPUImageExclusionBlendFilter.class);
			case BLEND_HARD_LIGHT:
				return GPUImageFilterCreator.createClassFilter(ctx, GPUImageHardLightBlendFilter.class);
			case BLEND_LIGHTEN:
				return GPUImageFilterCreator.createClassFilter(ctx, GPUImageLightenBlendFilter.class);
			case BLEND_ADD:
				return GPUImageFilterCreator.createClassFilter(ctx, GPUImageAddBlendFilter.class);
			case BLEND_DIVIDE:
				return GPUImageFilterCreator.createClassFilter(ctx, GPUImageDivideBlendFilter.class);
			case BLEND_MULTIPLY:
				return GPUImageFilterCreator.createClassFilter(ctx, GPUImageMultiplyBlendFilter.class);
			case BLEND_SCREEN:
				return GPUImageFilterCreator.createClassFilter(ctx, GPUImageScreenBlendFilter.class);
			case BLEND_COLOR:
				return GPUImageFilterCreator.createClassFilter(ctx, GPUImageColorBlendFilter.class);
			case BLEND_HUE:
				return GPUImageFilterCreator.createClassFilter(ctx, GPUImageHueBlendFilter.class);
			case BLEND_SATURATION:
				return GPUImageFilterCreator.createClassFilter(ctx, GPUImageSaturationBlendFilter.class);
			case BLEND_LUMINOSITY:
				return GPUImageFilterCreator.createClassFilter(ctx, GPUImageLuminosityBlendFilter.class);
			case BLEND_LINEAR_BURN:
				return GPUImageFilterCreator.createClassFilter(ctx, GPUImageLinearBurnBlendFilter.class);
			case BLEND_SOFT_LIGHT:
				return GPUImageFilterCreator.createClassFilter(ctx, GPUImageSoftLightBlendFilter.class);
			case BLEND_SUBTRACT:
				return GPUImageFilterCreator.createClassFilter(ctx, GPUImageSubtractBlendFilter.class);
			case BLEND_CHROMA_KEY:
				return GPUImageFilterCreator.createClassFilter(ctx, GPUImageChromaKeyBlendFilter.class);
			case BLEND_NORMAL:
				return GPUImageFilterCreator.createClassFilter(ctx, GPUImageNormalBlendFilter.class);
			///////////////////////////////////////////////// Scene
			case SCENE_MS:
				// SCENE_MS chains seven single adjustments: brightness, saturation, contrast,
				// sharpen, white balance, highlight and vignette. The values are fixed floats. The
				// white balance value, 5270.1147, is on a far larger scale than the other
				// arguments.
				list = new LinkedList<>();
				list.add(new GPUImageBrightnessFilter(0.05f));
				list.add(new GPUImageSaturationFilter(1.1582757f));
				list.add(new GPUImageContrastFilter(1.4586205f));
				list.add(new GPUImageSharpenFilter(0.4229886f));
				list.add(new GPUImageWhiteBalanceFilter(5270.1147f));
				list.add(new GPUImageHighlightFilter(0.37659633f, 0.6542146f));
				list.add(new GPUImageVignetteFilter(1.0161124f));
				return new GPUImageFilterGroup(list);
			// SCENE_SN and SCENE_NG keep the SCENE_MS order but stop after the highlight stage,
			// with no vignette. Their numbers differ, for example white balance 6504.31 here
			// against 5133.6206 in SCENE_NG.
			case SCENE_SN:
				list = new LinkedList<>();
				list.add(new GPUImageBrightnessFilter(0.059866F));
				list.add(new GPUImageSaturationFilter(1.1310344F));
				list.add(new GPUImageContrastFilter(1.1677182F));
				list.add(new GPUImageSharpenFilter(0.5F));
				list.add(new GPUImageWhiteBalanceFilter(6504.31F));
				list.add(new GPUImageHighlightFilter(0.2095685F, 0.8061302F));
				return new GPUImageFilterGroup(list);
			case SCENE_NG:
				list = new LinkedList<>();
				list.add(new GPUImageBrightnessFilter(0.1591954F));
				list.add(new GPUImageSaturationFilter(1.379885F));
				list.add(new GPUImageContrastFilter(1.265517F));
				list.add(new GPUImageSharpenFilter(0.5287356F));
				list.add(new GPUImageWhiteBalanceFilter(5133.6206F));
				list.add(new GPUImageHighlightFilter(0.26747108F, 0.643678F));
				return new GPUImageFilterGroup(list);
			// SCENE_RL, SCENE_SGD and SCENE_FJ end at white balance, with five stages and no
			// highlight or vignette. SCENE_FJ uses short rounded values such as 1.411 and 4500.
			case SCENE_RL:
				list = new LinkedList<>();
				list.add(new GPUImageBrightnessFilter(0.0655174F));
				list.add(new GPUImageSaturationFilter(1.7224138F));
				list.add(new GPUImageContrastFilter(1.2310346F));
				list.add(new GPUImageSharpenFilter(0.2804598F));
				list.add(new GPUImageWhiteBalanceFilter(6778.736F));
				return new GPUImageFilterGroup(list);
			case SCENE_SGD:
				list = new LinkedList<>();
				list.add(new GPUImageBrightnessFilter(0.020115F));
				list.add(new GPUImageSaturationFilter(1.2752872F));
				list.add(new GPUImageContrastFilter(1.1448278F));
				list.add(new GPUImageSharpenFilter(0.5632186F));
				list.add(new GPUImageWhiteBalanceFilter(5321.839F));
				return new GPUImageFilterGroup(list);
			case SCENE_FJ:
				list = new LinkedList<>();
				list.add(new GPUImageBrightnessFilter(0.066F));
				list.add(new GPUImageSaturationFilter(1.411F));
				list.add(new GPUImageContrastFilter(1.231F));
				list.add(new GPUImageSharpenFilter(0.28F));
				list.add(new GPUImageWhiteBalanceFilter(4500F));
				return new GPUImageFilterGroup(list);
			// The LEMO_ presets extend the scene layout with a vignette strength and a final
			// three-channel RGB stage. In LEMO_JD the channel factors are 1.0948, 1.1954 and
			// 0.9856, so green gets the largest factor and blue the only one below 1.
			case LEMO_JD:
				list = new LinkedList<>();
				list.add(new GPUImageBrightnessFilter(0.06752875F));
				list.add(new GPUImageSaturationFilter(1.547414F));
				list.add(new GPUImageContrastFilter(1.2873555F));
				list.add(new GPUImageSharpenFilter(0.48850575F));
				list.add(new GPUImageWhiteBalanceFilter(5639.368F));
				list.add(new GPUImageVignetteFilter(0.9181035F));
				list.add(new GPUImageRGBFilter(1.0948275F, 1.1954023F, 0.98563224F));
				return new GPUImageFilterGroup(list);
			case LEMO_PY:
				list = new LinkedList<>();
				list.add(new GPUImageBrightnessFilter(0.0890805F));
				list.add(new GPUImageSaturationFilter(1.1163793F));
				list.add(new GPUImageContrastFilter(1.2270114F));
				list.add(new GPUImageSharpenFilter(0.534483F));
				list.add(new GPUImageWhiteBalanceFilter(7467.6724F));
				list.add(new GPUImageVignetteFilter(1.3275863F));
				list.add(new GPUImageRGBFilter(1.1666665F, 1.0790232F, 0.7557467F));
				return new GPUImageFilterGroup(list);
			case LEMO_PR:
				list = new LinkedList<>();
				list.add(new GPUImageBrightnessFilter(0.10201175F));
				list.add(new GPUImageSaturationFilter(1.2844827F));
				list.add(new GPUImageContrastFilter(1.2356323F));
				list.add(new GPUImageSharpenFilter(0.5114945F));
				list.add(new GPUImageWhiteBalanceFilter(6734.9136F));
				list.add(new GPUImageVignetteFilter(1.3265085F));
				list.add(new GPUImageRGBFilter(1.2715517F, 1.0488505F, 1.0272988F));
				return new GPUImageFilterGroup(list);
			case LEMO_PB:
				list = new LinkedList<>();
				list.add(new GPUImageBrightnessFilter(0.0416665F));
				list.add(new GPUImageSaturationFilter(1.086207F));
				list.add(new GPUImageContrastFilter(0.988506F));
				list.add(new GPUImageSharpenFilter(0.37931025F));
				list.add(new GPUImageWhiteBalanceFilter(4400.1436F));
				list.add(new GPUImageVignetteFilter(1.3394397F));
				list.add(new GPUImageRGBFilter(1.0114943F, 1.0100574F, 1.0847702F));
				return new GPUImageFilterGroup(list);
			case LEMO_PO:
				list = new LinkedList<>();
				list.add(new GPUImageBrightnessFilter(0.068966F));
				list.add(new GPUImageSaturationFilter(0.810345F));
				list.add(new GPUImageContrastFilter(1.16092F));
				list.add(new GPUImageSharpenFilter(0.344828F));
				list.add(new GPUImageWhiteBalanceFilter(6522.9883F));
				list.add(new GPUImageVignetteFilter(1.112069F));
				list.add(new GPUImageRGBFilter(1.316092F, 1.086207F, 0.867816F));
				return new GPUImageFilterGroup(list);
			// LEMO_JDR, LEMO_JDY and LEMO_JDB share identical brightness, saturation, contrast,
			// sharpen and vignette values. They differ only in white balance (5316, 7025 and 4511)
			// and in RGB factors. The largest factor goes to red in JDR (1.517) and to blue in JDB
			// (1.649).
			case LEMO_JDR:
				list = new LinkedList<>();
				list.add(new GPUImageBrightnessFilter(0.074713F));
				list.add(new GPUImageSaturationFilter(0.856322F));
				list.add(new GPUImageContrastFilter(1.218391F));
				list.add(new GPUImageSharpenFilter(0.45977F));
				list.add(new GPUImageWhiteBalanceFilter(5316.092F));
				list.add(new GPUImageVignetteFilter(0.866379F));
				list.add(new GPUImageRGBFilter(1.517241F, 0.971264F, 0.977012F));
				return new GPUImageFilterGroup(list);
			case LEMO_JDY:
				list = new LinkedList<>();
				list.add(new GPUImageBrightnessFilter(0.074713F));
				list.add(new GPUImageSaturationFilter(0.856322F));
				list.add(new GPUImageContrastFilter(1.218391F));
				list.add(new GPUImageSharpenFilter(0.45977F));
				list.add(new GPUImageWhiteBalanceFilter(7025.8623F));
				list.add(new GPUImageVignetteFilter(0.866379F));
				list.add(new GPUImageRGBFilter(1.431034F, 1.143678F, 0.735632F));
				return new GPUImageFilterGroup(list);
			case LEMO_JDB:
				list = new LinkedList<>();
				list.add(new GPUImageBrightnessFilter(0.074713F));
				list.add(new GPUImageSaturationFilter(0.856322F));
				list.add(new GPUImageContrastFilter(1.218391F));
				list.add(new GPUImageSharpenFilter(0.45977F));
				list.add(new GPUImageWhiteBalanceFilter(4511.494F));
				list.add(new GPUImageVignetteFilter(0.866379F));
				list.add(new GPUImageRGBFilter(1.183908F, 1.114943F, 1.649425F));
				return new GPUImageFilterGroup(list);
			// LEMO_PB2 is the only LEMO_ preset with negative brightness, -0.034483. Its blue
			// factor, 0.718, is the lowest of the three.
			case LEMO_PB2:
				list = new LinkedList<>();
				list.add(new GPUImageBrightnessFilter(-0.034483F));
				list.add(new GPUImageSaturationFilter(1.04023F));
				list.add(new GPUImageContrastFilter(0.988506F));
				list.add(new GPUImageSharpenFilter(0.275862F));
				list.add(new GPUImageWhiteBalanceFilter(4267.241F));
				list.add(new GPUImageVignetteFilter(1.12069F));
				list.add(new GPUImageRGBFilter(1.149425F, 1.04023F, 0.718391F));
				return new GPUImageFilterGroup(list);
			// The FILM_ presets run each constructor argument through PS2GpuImageValueConversion.
			// The literals, such as 30 for contrast and -23 for saturation, are therefore inputs
			// to that helper, not raw filter values. Hue values, such as 3f here, are passed
			// without conversion.
			case FILM_A4:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx,"filter/curves/acv/A4.acv"));
				list.add(new GPUImageContrastFilter(PS2GpuImageValueConversion.contrast(30f)));
				list.add(new GPUImageSaturationFilter(PS2GpuImageValueConversion.saturation(-23f)));
				list.add(new GPUImageHueFilter(3f));
				return new GPUImageFilterGroup(list);
			case FILM_A5:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx,"filter/curves/acv/A5.acv"));
				list.add(new GPUImageSaturationFilter(PS2GpuImageValueConversion.saturation(-30f)));
				list.add(new GPUImageHueFilter(-7f));
				list.add(new GPUImageContrastFilter(PS2GpuImageValueConversion.contrast(100f)));
				return new GPUImageFilterGroup(list);
			case FILM_A6:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx,"filter/curves/acv/A6.acv"));
				list.add(new GPUImageContrastFilter(PS2GpuImageValueConversion.contrast(58f)));
				list.add(new GPUImageSaturationFilter(PS2GpuImageValueConversion.saturation(-12f)));
				return new GPUImageFilterGroup(list);
			case FILM_ADEN:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx,"filter/curves/acv/ADEN.acv"));
				list.add(new GPUImageSaturationFilter(PS2GpuImageValueConversion.saturation(-52f)));
				list.add(new GPUImageContrastFilter(PS2GpuImageValueConversion.contrast(-25f)));
				list.add(new GPUImageHueFilter(-5f));
				return new GPUImageFilterGroup(list);
			case FILM_B1:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx,"filter/curves/acv/B1.acv"));
				list.add(new GPUImageSaturationFilter(PS2GpuImageValueConversion.saturation(-100f)));
				return new GPUImageFilterGroup(list);
			// FILM_B5 has no curve file. It uses only conversion-based saturation -100 and
			// contrast 100.
			case FILM_B5:
				list = new LinkedList<>();
				list.add(new GPUImageSaturationFilter(PS2GpuImageValueConversion.saturation(-100f)));
				list.add(new GPUImageContrastFilter(PS2GpuImageValueConversion.contrast(100f)));
				return new GPUImageFilterGroup(list);
			case FILM_CREMA:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx,"filter/curves/acv/CREMA.acv"));
				list.add(new GPUImageSaturationFilter(PS2GpuImageValueConversion.saturation(-33f)));
				list.add(new GPUImageContrastFilter(PS2GpuImageValueConversion.contrast(-50f)));
				list.add(new GPUImageBrightnessFilter(PS2GpuImageValueConversion.brightness(5f)));
				return new GPUImageFilterGroup(list);
			case FILM_HB1:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx,"filter/curves/acv/HB1.acv"));
				list.add(new GPUImageContrastFilter(PS2GpuImageValueConversion.contrast(100f)));
				list.add(new GPUImageSaturationFilter(PS2GpuImageValueConversion.saturation(-40f)));
				list.add(new GPUImageHueFilter(-7f));
				return new GPUImageFilterGroup(list);
			case FILM_LUDWIG:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx,"filter/curves/acv/LUDWING.acv"));
				list.add(new GPUImageContrastFilter(PS2GpuImageValueConversion.contrast(64f)));
				list.add(new GPUImageSaturationFilter(PS2GpuImageValueConversion.saturation(-20f)));
				list.add(new GPUImageHueFilter(8f));
				return new GPUImageFilterGroup(list);
			case FILM_M5:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx,"filter/curves/acv/M5.acv"));
				list.add(new GPUImageSaturationFilter(PS2GpuImageValueConversion.saturation(-20f)));
				list.add(new GPUImageContrastFilter(PS2GpuImageValueConversion.contrast(50f)));
				// FILM_M5 ends with a GPUImageHighlightFilter built from one converted brightness
				// value of 5. This single-argument constructor differs from the two-argument form
				// used in the SCENE_ cases.
				list.add(new GPUImageHighlightFilter(PS2GpuImageValueConversion.brightness(5f)));
				return new GPUImageFilterGroup(list);
			case FILM_SLUMBER:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx,"filter/curves/acv/SLUMBER.acv"));
				list.add(new GPUImageSaturationFilter(PS2GpuImageValueConversion.saturation(-40f)));
				list.add(new GPUImageContrastFilter(PS2GpuImageValueConversion.contrast(-7f)));
				list.add(new GPUImageHueFilter(5f));
				list.add(new GPUImageHighlightFilter(PS2GpuImageValueConversion.brightness(7f)));
				return new GPUImageFilterGroup(list);
			case FILM_T1:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx,"filter/curves/acv/T1.acv"));
				list.add(new GPUImageSaturationFilter(PS2GpuImageValueConversion.saturation(-4f)));
				list.add(new GPUImageContrastFilter(PS2GpuImageValueConversion.contrast(-50f)));
				list.add(new GPUImageHueFilter(-1f));
				// FILM_T1 adds a colour stage built from 0xFF888888, which is fully opaque with
				// equal red, green and blue of 0x88 (136). Intensity and mode are set on the
				// object before it is added to the list.
				GPUImageFilter colorFilter = new GPUImageColorFilter(0xFF888888);
				colorFilter.setIntensityAndMode(0.45f, 7);
				list.add(colorFilter);
				return new GPUImageFilterGroup(list);
			case FILM_X1:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx,"filter/curves/acv/X1.acv"));
				list.add(new GPUImageSaturationFilter(PS2GpuImageValueConversion.saturation(-100f)));
				list.add(new GPUImageContrastFilter(PS2GpuImageValueConversion.contrast(26f)));
				return new GPUImageFilterGroup(list);
			case SCENE_W_FIREWORK:
				list = new LinkedList<>();
				// The SCENE_W_ level presets write each setLevels argument as a 0 to 255 figure
				// divided by 255. For example, 206.55/255 gives 0.81 and 180/255 gives about
				// 0.706. Every call has 0/255 and 255/255 as its last two arguments.
				GPUImageSceneLevelControlFilter sceneWFirework = new GPUImageSceneLevelControlFilter();
				sceneWFirework.setLevels(0f / 255f, 206.55f / 255f, 180f / 255f, 0f / 255f, 255f / 255f);
				list.add(sceneWFirework);
				return new GPUImageFilterGroup(list);
			case SCENE_W_NIGHT:
				list = new LinkedList<>();
				GPUImageSceneLevelControlFilter sceneWNight = new GPUImageSceneLevelControlFilter();
				// The second argument here is 459/255, which is 1.8, so not every setLevels
				// argument lies between 0 and 1. SCENE_W_BRIGHTEN (382.5/255 = 1.5) and
				// SCENE_W_BACKLIT (306/255 = 1.2) also exceed 1.
				sceneWNight.setLevels(15f / 255f, 459f / 255f, 193f / 255f, 0f / 255f, 255f / 255f);
				list.add(sceneWNight);
				return new GPUImageFilterGroup(list);
			case SCENE_W_SUNSET:
				list = new LinkedList<>();
				GPUImageSceneLevelControlFilter sceneWSunset = new GPUImageSceneLevelControlFilter();
				sceneWSunset.setLevels(0f / 255f, 191.25f / 255f, 255f / 255f, 0f / 255f, 255f / 255f);
				list.add(sceneWSunset);
				return new GPUImageFilterGroup(list);
			case SCENE_W_BACKLIT:
				list = new LinkedList<>();
				GPUImageSceneLevelControlFilter sceneWBacklit = new GPUImageSceneLevelControlFilter();
				sceneWBacklit.setLevels(30f / 255f, 306f / 255f, 232f / 255f, 0f / 255f, 255f / 255f);
				list.add(sceneWBacklit);
				return new GPUImageFilterGroup(list);
			case SCENE_W_BRIGHTEN:
				list = new LinkedList<>();
				GPUImageSceneLevelControlFilter sceneWBrighten = new GPUImageSceneLevelControlFilter();
				sceneWBrighten.setLevels(0f / 255f, 382.5f / 255f, 202f / 255f, 0f / 255f, 255f / 255f);
				list.add(sceneWBrighten);
				return new GPUImageFilterGroup(list);
			case SCENE_W_DARKEN:
				list = new LinkedList<>();
				GPUImageSceneLevelControlFilter sceneWDarken = new GPUImageSceneLevelControlFilter();
				sceneWDarken.setLevels(14f / 255f, 163.2f / 255f, 255f / 255f, 0f / 255f, 255f / 255f);
				list.add(sceneWDarken);
				return new GPUImageFilterGroup(list);
			// SCENE_W_LOWSAT uses a dedicated low-saturation filter with its default constructor
			// instead of setLevels.
			case SCENE_W_LOWSAT:
				list = new LinkedList<>();
				list.add(new GPUImageSceneLowSaturationFilter());
				return new GPUImageFilterGroup(list);
			case SCENE_W_HIGHSAT:
				list = new LinkedList<>();
				GPUImageSceneLevelControlFilter sceneWHighsat = new GPUImageSceneLevelControlFilter();
				sceneWHighsat.setLevels(17f / 255f, 255f / 255f, 192f / 255f, 0f / 255f, 255f / 255f);
				list.add(sceneWHighsat);
				return new GPUImageFilterGroup(list);
			// The SCENE_F_ presets each wrap one JPEG from filter/Scene in a tone-curve-map stage.
			// Only the file name changes from case to case.
			case SCENE_F_BACKLIT:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Scene/scene_backlit.jpg", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case SCENE_F_CLOUDY:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Scene/scene_cloudy.jpg", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case SCENE_F_DARKEN:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Scene/scene_darken.jpg", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case SCENE_F_FLASH:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Scene/scene_flash.jpg", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case SCENE_F_FLUORESCENT:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Scene/scene_fluorescent.jpg", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case SCENE_F_FOOD:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Scene/scene_food.jpg", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case SCENE_F_LANDSCAPE:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Scene/scene_landscape.jpg", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case SCENE_F_NIGHT:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Scene/scene_night.jpg", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case SCENE_F_PORTRAIT:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Scene/scene_portrait.jpg", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case SCENE_F_SANDSNOW:
				list = new LinkedList<>();
				// SCENE_F_SANDSNOW takes its path from the constant SWFbeiynk.JWhGKhyqx, while the
				// other SCENE_F_ cases use literals.
				list.add(GPUImageFilterCreator.createImageFilter(ctx, SWFbeiynk.JWhGKhyqx, GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case SCENE_F_SHADE:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Scene/scene_shade.jpg", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case SCENE_F_SUNSET:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Scene/scene_sunset.jpg", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case SCENE_F_THEATRE:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/Scene/scene_theatre.jpg", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			// The SCENE_WN_ presets follow the SCENE_F_ pattern but read from filter/SceneW.
			case SCENE_WN_FENGJING:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/SceneW/scene_w_fengjing.jpg", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case SCENE_WN_SHIWU:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/SceneW/scene_w_shiwu.jpg", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case SCENE_WN_YANHUO:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/SceneW/scene_w_yanhuo.jpg", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			// From Y1978 to YOUNG, most cases pair one image under filter with
			// GPUImageLookupFilter in a one-element group.
			case Y1978:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/1978.png", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case ALONE:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/Alone.png", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case APPLE:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/apple.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case BANANA:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/banana.png", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case BLACKBERRY:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/blackberry.png", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case CHERRY:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/cherry.png", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case DIAMOND:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/diamond.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case DREAM:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/Dream.png", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case DURIAN:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/durian.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case GRAPE:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/grape.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			// LEMON uses GPUImageToneCurveMapFilter rather than the lookup class, and ORANGE, PEAR
			// and ROSE do the same. Changing the class here changes how the image is used, not
			// just the preset's look.
			case LEMON:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/lemon.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case LOVE:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/love.png", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case MEMORIES:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/memories.png", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case MISS:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/miss.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case MOMORY:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/momory.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case MORNING:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/morning.png", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case OCEAN:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/ocean.png", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case ORANGE:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/orange.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case PEAR:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/pear.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case ROSE:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/rose.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case SKY:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/sky.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case SNOW:
				list = new LinkedList<>();
				// SNOW takes its path from the constant JtEnAPcXep.ptZdpJQeffD.
				list.add(GPUImageFilterCreator.createImageFilter(ctx, JtEnAPcXep.ptZdpJQeffD, GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case STAWBERRY:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/stawberry.png", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case SUMMER:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/summer.png", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case VENUS:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/venus.png", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case YOUNG:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/tone_lookup/Young.png", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			// The light presets blend a PNG from the light folder through
			// GPUImageLightLeakBlendFilter. COOL and WARM apply that one stage alone.
			case COOL:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "light/cool.png", GPUImageLightLeakBlendFilter.class));
				return new GPUImageFilterGroup(list);
			case COOLIGHT:
				list = new LinkedList<>();
				// COOLIGHT, GREENSILK, REDSILK, ROSY and TEXTURE add a grayscale stage before the
				// light-leak image.
				list.add(new GPUImageGrayscaleFilter());
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "light/coolight.png", GPUImageLightLeakBlendFilter.class));
				return new GPUImageFilterGroup(list);
			case GREENSILK:
				list = new LinkedList<>();
				list.add(new GPUImageGrayscaleFilter());
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "light/greensilk.png", GPUImageLightLeakBlendFilter.class));
				return new GPUImageFilterGroup(list);
			// LIGHT is the exception among these light presets. Its light image goes through
			// GPUImageScreenBlendFilter, and it then adds the same sky.jpg lookup used by SKY.
			case LIGHT:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "light/light.png", GPUImageScreenBlendFilter.class));
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/sky.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			// LIGHTEN applies the summer.png lookup before its light-leak stage. REDFOX uses the
			// opposite order, light-leak first and then a lookup.
			case LIGHTEN:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/summer.png", GPUImageLookupFilter.class));
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "light/lighten.png", GPUImageLightLeakBlendFilter.class));
				return new GPUImageFilterGroup(list);
			case PURPLE:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "light/purple.png", GPUImageLightLeakBlendFilter.class));
				return new GPUImageFilterGroup(list);
			case REDFOX:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "light/redfox.png", GPUImageLightLeakBlendFilter.class));
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/blackberry.png", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case REDSILK:
				list = new LinkedList<>();
				list.add(new GPUImageGrayscaleFilter());
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "light/redsilk.png", GPUImageLightLeakBlendFilter.class));
				return new GPUImageFilterGroup(list);
			case ROSY:
				list = new LinkedList<>();
				list.add(new GPUImageGrayscaleFilter());
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "light/rosy.png", GPUImageLightLeakBlendFilter.class));
				return new GPUImageFilterGroup(list);
			case TEXTURE:
				list = new LinkedList<>();
				list.add(new GPUImageGrayscaleFilter());
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "light/texture.png", GPUImageLightLeakBlendFilter.class));
				return new GPUImageFilterGroup(list);
			case WARM:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "light/warm.png", GPUImageLightLeakBlendFilter.class));
				return new GPUImageFilterGroup(list);
			// M1 to M5 apply a lookup from the mirror folder and then a GPUImageMirrorFilter. M4
			// uses a JPEG where the others use PNGs.
			case M1:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "mirror/m1.png", GPUImageLookupFilter.class));
				list.add(new GPUImageMirrorFilter());
				return new GPUImageFilterGroup(list);
			case M2:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "mirror/m2.png", GPUImageLookupFilter.class));
				list.add(new GPUImageMirrorFilter());
				return new GPUImageFilterGroup(list);
			case M3:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "mirror/m3.png", GPUImageLookupFilter.class));
				list.add(new GPUImageMirrorFilter());
				return new GPUImageFilterGroup(list);
			case M4:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "mirror/m4.jpg", GPUImageLookupFilter.class));
				list.add(new GPUImageMirrorFilter());
				return new GPUImageFilterGroup(list);
			case M5:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "mirror/m5.png", GPUImageLookupFilter.class));
				list.add(new GPUImageMirrorFilter());
				return new GPUImageFilterGroup(list);
			// VIGNETTE_BLUR creates its own blurCenter instead of the shared center, and passes
			// that one object to both stages. The two blur stages share center and radii (0.3 to
			// 0.75) and differ only in the last argument, 1.5 and then 3.0.
			case VIGNETTE_BLUR:
				list = new LinkedList<>();
				PointF blurCenter = new PointF();
				blurCenter.x = 0.5f;
				blurCenter.y = 0.5f;
				list.add(new GPUImageVignetteSingletonBlurFilter(ctx, blurCenter, 0.3f, 0.75f, 1.5f));
				list.add(new GPUImageVignetteSingletonBlurFilter(ctx, blurCenter, 0.3f, 0.75f, 3.0f));
				return new GPUImageFilterGroup(list);
			// VIGNETTE_ZOOM passes only the Context, so the zoom-blur stage is built entirely from
			// its own constructor.
			case VIGNETTE_ZOOM:
				list = new LinkedList<>();
				list.add(new GPUImageVignetteZoomBlurFilter(ctx));
				return new GPUImageFilterGroup(list);
			case VIGNETTE_NORMAL:
				list = new LinkedList<>();
				// The shader mixes each channel toward vignetteColor by percent = smoothstep(0.53,
				// 0.86, d), where d is the distance from the center. A point 0.5 from the center
				// (the middle of an edge) gets 0, so it stays unchanged. A corner at d≈0.707 gives
				// t=(0.707-0.53)/0.33≈0.54 and percent≈3t²-2t³≈0.56. Alpha is always written as
				// 1.0.
				list.add(new GPUImageVignetteFilter(" uniform sampler2D inputImageTexture;\n varying highp vec2 textureCoordinate;\n \n uniform lowp vec2 vignetteCenter;\n uniform lowp vec3 vignetteColor;\n uniform highp float vignetteStart;\n uniform highp float vignetteEnd;\n \n void main()\n {\n     \n     lowp vec3 rgb = texture2D(inputImageTexture, textureCoordinate).rgb;\n     lowp float d = distance(textureCoordinate, vec2(vignetteCenter.x, vignetteCenter.y));\n     lowp float percent = smoothstep(vignetteStart, vignetteEnd, d);\n     gl_FragColor = vec4(mix(rgb.x, vignetteColor.x, percent), mix(rgb.y, vignetteColor.y, percent), mix(rgb.z, vignetteColor.z, percent), 1.0);\n }",
						new PointF(0.5f, 0.5f), 0.53f, 0.86f));
				return new GPUImageFilterGroup(list);
			// BEAUTY wraps a GPUImageBeautyFilter, built with its default constructor, in a
			// one-element group.
			case BEAUTY:
				list = new LinkedList<>();
				list.add(new GPUImageBeautyFilter());
				return new GPUImageFilterGroup(list);
			// LIGHT_1 to LIGHT_21 apply a numbered PNG from the light folder as a light-leak
			// blend. Several of them add a colour stage first: a lookup, or in LIGHT_8 a
			// tone-curve map.
			case LIGHT_1:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"light/1.png", GPUImageLightLeakBlendFilter.class));
				return new GPUImageFilterGroup(list);
			case LIGHT_2:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"light/2.png", GPUImageLightLeakBlendFilter.class));
				return new GPUImageFilterGroup(list);
			case LIGHT_3:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/tone_lookup/Warm.webp", GPUImageLookupFilter.class));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"light/3.png", GPUImageLightLeakBlendFilter.class));
				return new GPUImageFilterGroup(list);
			case LIGHT_4:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"light/4.png", GPUImageLightLeakBlendFilter.class));
				return new GPUImageFilterGroup(list);
			case LIGHT_5:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"light/5.png", GPUImageLightLeakBlendFilter.class));
				return new GPUImageFilterGroup(list);
			case LIGHT_6:
				list = new LinkedList<GPUImageFilter>();
				// LIGHT_6 takes its light-leak path from the constant zgqqPSTqDa.LflXSWN.
				list.add(GPUImageFilterCreator.createImageFilter(ctx, zgqqPSTqDa.LflXSWN, GPUImageLightLeakBlendFilter.class));
				return new GPUImageFilterGroup(list);
			case LIGHT_7:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"light/7.png", GPUImageLightLeakBlendFilter.class));
				return new GPUImageFilterGroup(list);
			case LIGHT_8:
				list = new LinkedList<GPUImageFilter>();
				// LIGHT_8 reuses Pure.webp with GPUImageToneCurveMapFilter, which is the same
				// pairing as TONE_PURE, before adding the light-leak stage.
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/tone_lookup/Pure.webp", GPUImageToneCurveMapFilter.class));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"light/8.png", GPUImageLightLeakBlendFilter.class));
				return new GPUImageFilterGroup(list);
			case LIGHT_9:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/tone_lookup/Morning.jpg", GPUImageLookupFilter.class));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"light/9.png", GPUImageLightLeakBlendFilter.class));
				return new GPUImageFilterGroup(list);
			case LIGHT_10:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/love.png", GPUImageLookupFilter.class));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"light/10.png", GPUImageLightLeakBlendFilter.class));
				return new GPUImageFilterGroup(list);
			case LIGHT_11:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"light/11.png", GPUImageLightLeakBlendFilter.class));
				return new GPUImageFilterGroup(list);
			case LIGHT_12:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/13.jpg", GPUImageLookupFilter.class));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"light/12.png", GPUImageLightLeakBlendFilter.class));
				return new GPUImageFilterGroup(list);
			case LIGHT_13:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"light/13.png", GPUImageLightLeakBlendFilter.class));
				return new GPUImageFilterGroup(list);
			case LIGHT_14:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/cherry.png", GPUImageLookupFilter.class));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"light/14.png", GPUImageLightLeakBlendFilter.class));
				return new GPUImageFilterGroup(list);
			case LIGHT_15:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/stawberry.png", GPUImageLookupFilter.class));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"light/15.png", GPUImageLightLeakBlendFilter.class));
				return new GPUImageFilterGroup(list);
			case LIGHT_16:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"light/16.png", GPUImageLightLeakBlendFilter.class));
				return new GPUImageFilterGroup(list);
			case LIGHT_17:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"light/17.png", GPUImageLightLeakBlendFilter.class));
				return new GPUImageFilterGroup(list);
			case LIGHT_18:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"light/18.png", GPUImageLightLeakBlendFilter.class));
				return new GPUImageFilterGroup(list);
			case LIGHT_19:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/1978.jpg", GPUImageLookupFilter.class));
				// LIGHT_19 uses filter/1978.jpg for its lookup, while Y1978 uses filter/1978.png.
				// Its light-leak path comes from the constant UFjJuOQXwD.LQZwJffKagZM.
				list.add(GPUImageFilterCreator.createImageFilter(ctx, UFjJuOQXwD.LQZwJffKagZM, GPUImageLightLeakBlendFilter.class));
				return new GPUImageFilterGroup(list);
			case LIGHT_20:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/venus.png", GPUImageLookupFilter.class));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"light/20.png", GPUImageLightLeakBlendFilter.class));
				return new GPUImageFilterGroup(list);
			case LIGHT_21:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/tone_lookup/Apple.webp", GPUImageLookupFilter.class));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"light/21.png", GPUImageLightLeakBlendFilter.class));
				return new GPUImageFilterGroup(list);

			// The TONE_ presets wrap one image from filter/tone_lookup, mostly .webp files, in a
			// lookup stage. TONE_FILTER_15 uses a .jpg.
			case TONE_CUPCAKE:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/tone_lookup/Cupcake.webp", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case TONE_FROYO:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/tone_lookup/Froyo.webp", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case TONE_ECLAIR:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/tone_lookup/Eclair.webp", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case TONE_APPLE:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/tone_lookup/Apple.webp", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case TONE_CHERRY:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/tone_lookup/Cherry.webp", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case TONE_COCONUT:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/tone_lookup/Coconut.webp", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case TONE_FILTER_15:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/tone_lookup/15.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case TONE_PINK:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/tone_lookup/Pink.webp", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case TONE_YELLOW:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/tone_lookup/Yellow.webp", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case TONE_HULK:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/tone_lookup/Hulk.webp", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case TONE_BLUE:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/tone_lookup/Blue.webp", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			// TONE_PURE is the only TONE_ preset that uses GPUImageToneCurveMapFilter, so its
			// image goes through a different class from the rest of the set.
			case TONE_PURE:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/tone_lookup/Pure.webp", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case TONE_TIME:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/tone_lookup/Time.webp", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case TONE_ONCE:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/tone_lookup/Once.webp", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case TONE_NATURAL:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/tone_lookup/Natural.webp", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case TONE_ROMANCE:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/tone_lookup/Romance.webp", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case TONE_WARM:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/tone_lookup/Warm.webp", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			// TONE_YOUNG loads the same Young.png with the same class as YOUNG, so the two
			// constants produce equivalent groups.
			case TONE_YOUNG:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/tone_lookup/Young.png", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			// LOOKUP_01 to LOOKUP_21 each take one numbered JPEG from filter/lookupFliter. The
			// folder name is spelled this way in the paths, and the files must be stored under
			// that exact name.
			case LOOKUP_01:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/lookupFliter/lookup01.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case LOOKUP_02:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/lookupFliter/lookup02.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case LOOKUP_03:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/lookupFliter/lookup03.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case LOOKUP_04:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/lookupFliter/lookup04.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case LOOKUP_05:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/lookupFliter/lookup05.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case LOOKUP_06:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/lookupFliter/lookup06.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case LOOKUP_07:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/lookupFliter/lookup07.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case LOOKUP_08:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/lookupFliter/lookup08.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case LOOKUP_09:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/lookupFliter/lookup09.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case LOOKUP_10:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/lookupFliter/lookup10.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case LOOKUP_11:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/lookupFliter/lookup11.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case LOOKUP_12:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/lookupFliter/lookup12.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case LOOKUP_13:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/lookupFliter/lookup13.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case LOOKUP_14:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/lookupFliter/lookup14.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case LOOKUP_15:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/lookupFliter/lookup15.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case LOOKUP_16:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/lookupFliter/lookup16.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case LOOKUP_17:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/lookupFliter/lookup17.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case LOOKUP_18:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/lookupFliter/lookup18.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case LOOKUP_19:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/lookupFliter/lookup19.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case LOOKUP_20:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/lookupFliter/lookup20.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case LOOKUP_21:
				list = new LinkedList<GPUImageFilter>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/lookupFliter/lookup21.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			// BLEND_1 to BLEND_3 screen-blend a numbered JPEG through createBlendFilter. BLEND_2
			// and BLEND_3 then add a lookup stage.
			case BLEND_1:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createBlendFilter(ctx, GPUImageScreenBlendFilter.class, "filter/20.jpg"));
				return new GPUImageFilterGroup(list);
			case BLEND_2:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createBlendFilter(ctx, GPUImageScreenBlendFilter.class, "filter/21.jpg"));
				// The lookup path for BLEND_2 is the constant FFUGbZ.kUpBgTETF.
				list.add(GPUImageFilterCreator.createImageFilter(ctx, FFUGbZ.kUpBgTETF, GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case BLEND_3:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createBlendFilter(ctx, GPUImageScreenBlendFilter.class, "filter/22.jpg"));
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/10.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);

			// TEST_1 to TEST_20 each wrap one JPEG from filter/test in a lookup stage. The file
			// name prefix changes in groups of five: or, ch, we and ta.
			case TEST_1:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/test/filter_or1.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case TEST_2:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/test/filter_or2.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case TEST_3:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/test/filter_or3.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case TEST_4:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/test/filter_or4.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case TEST_5:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/test/filter_or5.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case TEST_6:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/test/filter_ch1.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case TEST_7:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/test/filter_ch2.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case TEST_8:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/test/filter_ch3.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case TEST_9:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/test/filter_ch4.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case TEST_10:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/test/filter_ch5.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case TEST_11:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/test/filter_we1.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case TEST_12:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/test/filter_we2.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case TEST_13:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/test/filter_we3.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case TEST_14:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/test/filter_we4.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case TEST_15:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/test/filter_we5.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case TEST_16:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/test/filter_ta1.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case TEST_17:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/test/filter_ta2.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case TEST_18:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/test/filter_ta3.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case TEST_19:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/test/filter_ta4.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case TEST_20:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/test/filter_ta5.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			// PIXEL_P1 to PIXEL_P12 load .acv curves from filter/acv. The numbering skips T01,
			// T07, T11 and T12, so PIXEL_P6 maps to T08.
			case PIXEL_P1:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx,"filter/acv/T02.acv"));
				return new GPUImageFilterGroup(list);
			case PIXEL_P2:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx,"filter/acv/T03.acv"));
				return new GPUImageFilterGroup(list);
			case PIXEL_P3:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx,"filter/acv/T04.acv"));
				return new GPUImageFilterGroup(list);
			case PIXEL_P4:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx,"filter/acv/T05.acv"));
				return new GPUImageFilterGroup(list);
			case PIXEL_P5:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx,"filter/acv/T06.acv"));
				return new GPUImageFilterGroup(list);
			case PIXEL_P6:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx,"filter/acv/T08.acv"));
				return new GPUImageFilterGroup(list);
			case PIXEL_P7:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx,"filter/acv/T09.acv"));
				return new GPUImageFilterGroup(list);
			case PIXEL_P8:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx,"filter/acv/T10.acv"));
				return new GPUImageFilterGroup(list);
			case PIXEL_P9:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx,"filter/acv/T13.acv"));
				return new GPUImageFilterGroup(list);
			case PIXEL_P10:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx,"filter/acv/T14.acv"));
				return new GPUImageFilterGroup(list);
			case PIXEL_P11:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx,"filter/acv/T15.acv"));
				return new GPUImageFilterGroup(list);
			case PIXEL_P12:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx,"filter/acv/T16.acv"));
				return new GPUImageFilterGroup(list);
			// PIXEL_P13 to PIXEL_P16 chain two tone-curve maps from the N folders. These are the
			// same pairs that PCC_N2 and PCC_N4 use.
			case PIXEL_P13:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/N2/n2_1.png", GPUImageToneCurveMapFilter.class));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/N2/n2_2.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case PIXEL_P14:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/N3/n3_1.png", GPUImageToneCurveMapFilter.class));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/N3/n3_2.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case PIXEL_P15:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/N4/n4_1.png", GPUImageToneCurveMapFilter.class));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/N4/n4_2.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case PIXEL_P16:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/N5/n5_1.png", GPUImageToneCurveMapFilter.class));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/N5/n5_2.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case PIXEL_P17:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/N8/n8_1.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case PIXEL_P18:
				list = new LinkedList<>();
				// PIXEL_P18 reads m9_1.png from the N9 folder, so the file name starts with m, not
				// n.
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/N9/m9_1.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case PIXEL_P19:
				list = new LinkedList<>();
				// PIXEL_P19 soft-light-blends water.jpg and then adds a Kuwahara stage built with
				// 7. PIXEL_P20 is the same except for a grayscale stage in between.
				list.add(GPUImageFilterCreator.createBlendFilter(ctx, GPUImageSoftLightBlendFilter.class, "filter/blend/water.jpg"));
				list.add(new GPUImageKuwaharaFilter(7));
				return new GPUImageFilterGroup(list);
			case PIXEL_P20:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createBlendFilter(ctx, GPUImageSoftLightBlendFilter.class, "filter/blend/water.jpg"));
				list.add(new GPUImageGrayscaleFilter());
				list.add(new GPUImageKuwaharaFilter(7));
				return new GPUImageFilterGroup(list);
			case PIXEL_P21:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createBlendFilter(ctx, GPUImageSoftLightBlendFilter.class, "filter/blend/sketch_texture.jpg"));
				list.add(new GPUImageGrayscaleFilter());
				// PIXEL_P21 soft-light-blends sketch_texture.jpg, converts to grayscale, and ends
				// with a smooth toon stage.
				list.add(new GPUImageSmoothToonFilter());
				return new GPUImageFilterGroup(list);
			case PIXEL_P22:
				list = new LinkedList<>();
				// PIXEL_P22 to PIXEL_P24 use additive blending. PIXEL_P22 follows it with Kuwahara
				// 7, PIXEL_P23 stops at the blend, and PIXEL_P24 adds grayscale and a brightness
				// of -0.3.
				list.add(GPUImageFilterCreator.createBlendFilter(ctx, GPUImageAddBlendFilter.class, "filter/blend/paint.jpg"));
				list.add(new GPUImageKuwaharaFilter(7));
				return new GPUImageFilterGroup(list);
			case PIXEL_P23:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createBlendFilter(ctx, GPUImageAddBlendFilter.class, "filter/blend/coal.jpg"));
				return new GPUImageFilterGroup(list);
			case PIXEL_P24:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createBlendFilter(ctx, GPUImageAddBlendFilter.class, "filter/blend/pencil.jpg"));
				list.add(new GPUImageGrayscaleFilter());
				list.add(new GPUImageBrightnessFilter(-0.3f));
				return new GPUImageFilterGroup(list);

			// PCC_S1 to PCC_S6 and PCC_Q1 to PCC_Q7 each load one .acv file from filter/acv/s or
			// filter/acv/q.
			case PCC_S1:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx,"filter/acv/s/s01.acv"));
				return new GPUImageFilterGroup(list);
			case PCC_S2:
				list = new LinkedList<>();
				// PCC_S2 takes its curve path from the constant XnBFFnvzlTkhlw.RYbMwcwmFfbEu. This
				// is the same holder class that supplies OLD_TOASTER's path.
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx, XnBFFnvzlTkhlw.RYbMwcwmFfbEu));
				return new GPUImageFilterGroup(list);
			case PCC_S3:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx,"filter/acv/s/s03.acv"));
				return new GPUImageFilterGroup(list);
			case PCC_S4:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx,"filter/acv/s/s04.acv"));
				return new GPUImageFilterGroup(list);
			case PCC_S5:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx,"filter/acv/s/s05.acv"));
				return new GPUImageFilterGroup(list);
			case PCC_S6:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx,"filter/acv/s/s06.acv"));
				return new GPUImageFilterGroup(list);
			case PCC_Q1:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx,"filter/acv/q/q01.acv"));
				return new GPUImageFilterGroup(list);
			case PCC_Q2:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx,"filter/acv/q/q02.acv"));
				return new GPUImageFilterGroup(list);
			case PCC_Q3:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx,"filter/acv/q/q03.acv"));
				return new GPUImageFilterGroup(list);
			case PCC_Q4:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx,"filter/acv/q/q04.acv"));
				return new GPUImageFilterGroup(list);
			case PCC_Q5:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx,"filter/acv/q/q05.acv"));
				return new GPUImageFilterGroup(list);
			case PCC_Q6:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx,"filter/acv/q/q06.acv"));
				return new GPUImageFilterGroup(list);
			case PCC_Q7:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createAcvToneCurveFilter(ctx,"filter/acv/q/q07.acv"));
				return new GPUImageFilterGroup(list);
			case PCC_N1:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/N1/n1_1.png", GPUImageToneCurveMapFilter.class));
				// The second map for PCC_N1 comes from the constant zJQldAS.NGdXaeDtUD.
				list.add(GPUImageFilterCreator.createImageFilter(ctx, zJQldAS.NGdXaeDtUD, GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case PCC_N2:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/N2/n2_1.png", GPUImageToneCurveMapFilter.class));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/N2/n2_2.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			// PCC_N3 and PCC_N5 load only the first map of their folder, while PIXEL_P14 and
			// PIXEL_P16 load both. The PCC and PIXEL presets for a folder are therefore not
			// interchangeable.
			case PCC_N3:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/N3/n3_1.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case PCC_N4:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/N4/n4_1.png", GPUImageToneCurveMapFilter.class));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/N4/n4_2.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case PCC_N5:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/N5/n5_1.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);
			case PCC_N6:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/N6/n6_1.png", GPUImageToneCurveMapFilter.class));
				list.add(GPUImageFilterCreator.createImageFilter(ctx,"filter/N6/n6_2.png", GPUImageToneCurveMapFilter.class));
				return new GPUImageFilterGroup(list);

			// keli returns null instead of a filter, so every caller must check for null before
			// using or adding the result.
			case keli:
				return null;
			case Changecolor:
				// Changecolor builds its filter with 0 as the only argument.
				return new GPUImageChangecolorFilter(0);
			case sun1:
				list = new LinkedList<>();
				// sun1 takes its lookup path from the constant VYpeJR.aKwBEGKuuVKS. sun2 and sun3
				// use literal paths in filter/lookupnew/3.
				list.add(GPUImageFilterCreator.createImageFilter(ctx, VYpeJR.aKwBEGKuuVKS, GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case sun2:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/lookupnew/3/Lifestyle-Effect-92.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);
			case sun3:
				list = new LinkedList<>();
				list.add(GPUImageFilterCreator.createImageFilter(ctx, "filter/lookupnew/3/Lifestyle-Effect-93.jpg", GPUImageLookupFilter.class));
				return new GPUImageFilterGroup(list);

			// The shake family and the Glitch, Soulout, Wave, Mosaic and Mosaiccircle filters each
			// start from their class's DEFAULT_VALUE. All four Shake channel variants read
			// GPUImageShakeFilter.DEFAULT_VALUE rather than a constant of their own.
			case Shake:
				return new GPUImageShakeFilter(GPUImageShakeFilter.DEFAULT_VALUE);
			case ShakeRGB:
				return new ShakeRGB(GPUImageShakeFilter.DEFAULT_VALUE);
			case ShakeGB:
				return new ShakeGB(GPUImageShakeFilter.DEFAULT_VALUE);
			case ShakeRB:
				return new ShakeRB(GPUImageShakeFilter.DEFAULT_VALUE);
			case ShakeRG:
				return new ShakeRG(GPUImageShakeFilter.DEFAULT_VALUE);
			case Glitch:
				return new GPUImageGlitchFilter(GPUImageGlitchFilter.DEFAULT_VALUE);
			case Soulout:
				return new GPUImageSouloutFilter(GPUImageSouloutFilter.DEFAULT_VALUE);
			case Wave:
				return new GPUImageWaveFilter(GPUImageWaveFilter.DEFAULT_VALUE);
			case Mosaic:
				return new GPUImageMosaicFilter(GPUImageMosaicFilter.DEFAULT_VALUE);
			case Mosaiccircle:
				return new GPUImageMosaiccircleFilter(GPUImageMosaiccircleFilter.DEFAULT_VALUE);
			case Cartoon://卡通
				return new GPUImageToonFilter();
			case Cartoon2:
				return new GPUImageSmoothToonFilter();
			case Vortex:
				// vortex is a static field, so this assignment sets a value for the class, not for
				// the instance returned. A later Vortex or unVortex call overwrites it for every
				// existing swirl filter too. unVortex sets it to false before constructing.
				GPUImageSwirlFilter.vortex=true;
				return new GPUImageSwirlFilter();
			case unVortex:
				GPUImageSwirlFilter.vortex=false;
				return new GPUImageSwirlFilter();

			case Bulge:
				// Bulge and unBulge work the same way through the static bulge field, and both
				// build the filter around the center 0.5,0.5. The flag is written before the
				// constructor runs.
				GPUImageBulgeDistortionFilter.bulge=true;
				return new GPUImageBulgeDistortionFilter(new PointF(0.5f,0.5f));
			case unBulge:
				GPUImageBulgeDistortionFilter.bulge=false;
				return new GPUImageBulgeDistortionFilter(new PointF(0.5f,0.5f));
			// Sobel returns the same filter class as SOBEL_EDGE_DETECTION, built with its default
			// constructor.
			case Sobel:
				return new GPUImageSobelEdgeDetection();
			case ZoomBlur:
				return new GPUImageZoomBlurFilter();
			case GlassSphere:
				return new GPUImageGlassSphereFilter();
			case Sphere:
				return new GPUImageSphereRefractionFilter();
			case gege:
				return new GPUImagegegeFilter();
			// The lowercase constant test maps to GPUImageEdgeFilter, while TEST at the top builds
			// a tone-curve-map group. The two constants differ only in case, so take care to pick
			// the right one.
			case test:
				return new GPUImageEdgeFilter();

			default:
				// This branch is reached by any GpuFilterType constant that has no case above.
				// Adding a constant to the enum without a case here makes createFilter throw
				// IllegalStateException for it.
				throw new IllegalStateException("No filter of that type!");
		}
	}
}
