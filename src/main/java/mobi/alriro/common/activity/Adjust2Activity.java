/*
 * Edits a cropped bitmap taken from TemplateCollageActivity with preset GPU filters, a
 * filter-strength slider and color-matrix adjustments, then writes the result back to BitmapCache.
 * The unfiltered crop is cached under cachename at start. Choosing a filter reloads that copy,
 * filters it asynchronously and makes the output the new srcBitmap, so later adjustments stack on
 * top of the filter. Each adjustment entry keeps its own value, saved value and changed flag.
 * Releasing a slider starts FilterTask, which folds every changed entry into one ColorMatrix pass
 * and then runs sharpen and vignette through GPUImage. restltbit holds the last render, and
 * confirming saves it or the view's drawn bitmap.
 */
package mobi.alriro.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.debug.log.AppLog;
import com.example.adjustmodle.adjust.AdjustAdapter;
import com.example.adjustmodle.adjust.AdjustBar;
import com.example.adjustmodle.adjust.AdjustBarLayout;
import midatix.github.com.base_libs.view.adjustbar.SeekBarView;

import java.util.ArrayList;
import java.util.List;

import midatix.github.com.base_libs.AdjustItem;
import mobi.alriro.module_gpuimage.lib.filter.gpu.core.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNonMaximumSuppressionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBDilationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSourceOverBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSphereRefractionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSubtractBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageThresholdEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageChromaKeyBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDifferenceBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter;

import mobi.alriro.common.R;
import mobi.alriro.common.utils.AnimUtils;
import mobi.alriro.common.widget.FilterBarView;
import mobi.alriro.common.widget.mydraw.DrawImg;
import mobi.alriro.lib.activity.BaseActivity;
import mobi.alriro.lib.bitmap.BitmapCache;
import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.newsticker.util.StickerClickHelper;
import mobi.alriro.newsticker.instafilter.GPUFilter;
import mobi.alriro.newsticker.instafilter.resource.GPUFilterRes;
import mobi.alriro.module_gpuimage.lib.filter.gpu.GPUFilterFactory;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilterGroup;
import mobi.alriro.newsticker.instafilter.lib.filter.listener.OnPostFilteredListener;

public class Adjust2Activity extends BaseActivity {

	public static final int opadjust = 113;

	/**
	 * Adjustment entries, read by fixed index everywhere. Entries 0 to 3 and 5 feed the color
	 * matrix, 6 and 7 feed sharpen and vignette, 4 opens the color picker, and 8 to 10 are the
	 * red, green and blue offsets reached from it. Reordering initadjustlist would change what
	 * every index means.
	 */
	private ArrayList<AdjustItem> list;
	/**
	 * Base image that FilterTask renders from. Each filter result replaces it, so adjustments are
	 * applied on top of the chosen filter rather than the raw crop.
	 */
	private Bitmap srcBitmap;
	private FilterBarView filterView;
	/**
	 * Last finished render. It stays null until a filter or adjustment render completes, and
	 * dosure saves a result only when it is set.
	 */
	private Bitmap restltbit;
	/**
	 * Cache key shared with TemplateCollageActivity. It holds the unfiltered crop until dosure
	 * overwrites it with the result.
	 */
	private String cachename;
	private ImageView adjust, filter;
	private boolean isAnimation = false;
	private AdjustBarLayout adjustBarLayout;
	private AdjustBar adjustbar;
	private RelativeLayout toorBar;
	private View btn_surecolor;
	private View choosecolor;
	/**
	 * -1 marks "not yet read", so getbitmapfromuri records the first bitmap's size only once.
	 * These sizes are the fallback when FilterTask cannot size its output from srcBitmap.
	 */
	private int imgwidth = -1;
	private int imgheight = -1;
	private View btn_back, btn_sure;
	private DrawImg img;
	private GPUFilterRes gpuFilterRes;
	private RelativeLayout recparent;
	private int size;

	/**
	 * Vignette color handed to every vignette filter. All zeros is black in GPUImage's 0 to 1 RGB.
	 */
	public static float[] mycolors = {0.0f, 0.0f, 0.0f};
	/**
	 * Vignette center in normalized image coordinates; (0.5, 0.5) is the middle of the image.
	 */
	public static PointF pointF = new PointF(0.5f, 0.5f);
	private View topbar;
	/**
	 * Current tab. It starts at showtype_filter (0), so a first tap on the filter tab does
	 * nothing.
	 */
	private int showtype=0;
	private int showtype_filter=0;
	private int showtype_adjust=1;

	private Handler handler = new Handler();
	/**
	 * Warmth lookup tables loaded lazily by getsewen. FilterTask sets them back to null after each
	 * render, so the next warmth render reloads them from resources.
	 */
	public static String[] sewen_red;
	public static String[] sewen_green;
	public static String[] sewen_blue;
	public static Typeface TextFont;
	public RelativeLayout menuparent;
	GPUImage gpuImage;
	/**
	 * Effect chosen in mohu; cleargpuimg drops it after each preview.
	 */
	private jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter filters;
	RecyclerView myrec;
	MyrecAdapter myrecAdapter;
	/**
	 * Row labels for the effect preview list, built on first use. Row index i is passed unchanged
	 * to mohu(i), so the label order must match the switch cases.
	 */
	private String[] mohu;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adjust2);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			getWindow().setNavigationBarColor(Color.BLACK);
		// reinit must run first. getbitmapfromuri finds img and recparent, which initrec later
		// needs, and it may already call finish when no crop bitmap exists.
		reinit();
		init();
	}

	private void reinit() {

		cachename = TemplateCollageActivity.cachename;
		size = 2000;
		getbitmapfromuri();

	}

	private void init() {

		adjust = (ImageView) findViewById(R.id.adjust);
		adjust.setAlpha(0.3f);
		filter = (ImageView) findViewById(R.id.filter);
		btn_sure = findViewById(R.id.btn_sure);
		btn_back = findViewById(R.id.btn_back);
		menuparent = (RelativeLayout) findViewById(R.id.menuparent);
		toorBar = (RelativeLayout) findViewById(R.id.toorBar);
		btn_surecolor = findViewById(R.id.btn_surecolor);
		topbar = findViewById(R.id.topbar);
		img = (DrawImg) findViewById(R.id.img);
		setClick();

		// Debug button that only asks DrawImg to redraw.
		findViewById(R.id.testbt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				img.refresh();
			}
		});

	}

	@Override
	protected void onResume() {


		super.onResume();
		// Sets the bitmap again 200 ms after resume, after the current resume pass has finished.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				img.setBitmaps(srcBitmap, null);
			}
		}, 200);
		// The filter bar and adjustment bar are built once. Later resumes keep the existing views
		// and their state.
		if (filterView == null)
			initrec();

	}

	/**
	 * Runs from onResume while no FilterView exists, adding a FilterView and AdjustBar to recparent.
	 */
	private void initrec() {

		filterView = new FilterBarView(getApplicationContext(), srcBitmap);
		filterView.setmListener(new OnFilterListener());

		filterView.setLayoutParams(
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		recparent.addView(filterView);


		// Builds the entry list on first call. If the list already exists, it re-renders instead,
		// through setFilter.
		initadjustlist();//初始化滤镜数据


		adjustbar = new AdjustBar(getApplicationContext());
		adjustbar.setup(new MyAdapterClick(), list);
		// The picker's three color buttons open the slider for entries 8, 9 and 10, using the same
		// path as a tap in the adjustment list.
		adjustbar.setChoosecolor(new AdjustBar.ColorListener() {
			@Override
			public void choosered() {
				AdjustClick(8, list.get(8));
			}

			@Override
			public void choosegreen() {
				AdjustClick(9, list.get(9));

			}

			@Override
			public void chooseblue() {
				AdjustClick(10, list.get(10));
			}
		});
		adjustbar.setLayoutParams(
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		// Hidden until the adjust tab is chosen; setshowtype makes it visible before animating it
		// in.
		adjustbar.setVisibility(View.GONE);
		// The color picker view is owned by adjustbar. hidecolor and onKeyDown reach it through
		// this field.
		choosecolor = adjustbar.getChoosecolorview();

		recparent.addView(adjustbar);

	}

	private void setClick() {
		// Applies the shared sticker click behavior to the confirm and back buttons before their
		// listeners are set.
		StickerClickHelper.apply(btn_sure);
		StickerClickHelper.apply(btn_back);
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dosure();
			}
		});
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				finish();
			}
		});

		adjust.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				setshowtype(showtype_adjust);
			}
		});
		filter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				setshowtype(showtype_filter);
			}
		});
		btn_surecolor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hidecolor();
			}
		});

	}

	/**
	 * Slides the toolbar and color picker out and brings the top bar back down if AdjustClick had
	 * pushed it up.
	 */
	public void hidecolor() {
		AnimUtils.viewhideanim(toorBar, handler);
		AnimUtils.viewhideanim(choosecolor, handler);
		if (
				topbar.getVisibility() != View.VISIBLE)
			AnimUtils.viewshowanimdown(topbar, handler);

	}

	/**
	 * Takes the crop bitmap from TemplateCollageActivity. If it is missing or recycled, a toast is
	 * shown and the activity finishes. Otherwise it becomes srcBitmap and is shown.
	 */
	private void getbitmapfromuri() {

		img = (DrawImg) findViewById(R.id.img);
		recparent = findViewById(R.id.recparent);
		Bitmap bitmap = TemplateCollageActivity.cropbitmap;
		if (bitmap == null || bitmap.isRecycled()) {
			Toast.makeText(Adjust2Activity.this, getString(R.string.errortoast), Toast.LENGTH_SHORT).show();
			finish();
		} else {//获得了图片



			srcBitmap = bitmap;
			// Records the first image size only, so later calls keep the original dimensions.
			if (imgwidth == -1) {
				imgwidth = srcBitmap.getWidth();
				imgheight = srcBitmap.getHeight();
			}
			img.setBitmaps(srcBitmap, null);
		}
		// Stores the crop under cachename. adjustAllFilter and OnFilterListener reload this copy
		// so that each filter starts from the original and effects do not compound.
		BitmapCache.save(cachename, bitmap);

	}


	/**
	 * Confirm handler. With no render yet, it finishes without a result. Otherwise it caches the
	 * output and, after a 500 ms delay while a progress dialog shows, returns RESULT_OK.
	 */
	private void dosure() {

		if (restltbit != null) {
			showProcessDialog();
			// Prefers DrawImg's drawn bitmap. It falls back to the last render when the view
			// returns null.
			Bitmap mRelBit = img.getDrawbit();
			if (mRelBit == null)
				mRelBit = restltbit;
			BitmapCache.save(cachename, mRelBit);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					dismissProcessDialog();
					setResult(RESULT_OK, new Intent());
					Adjust2Activity.this.finish();
				}
			}, 500);
		} else {
			finish();
		}
	}


	/**
	 * Switches between the filter tab and the adjust tab. Calling it with the tab that is already
	 * shown returns at once.
	 */
	private void setshowtype(int show) {
		AppLog.log(show);
		if(show==this.showtype){
			return;
		}
		if (show == showtype_filter) {
			filter.setAlpha(1.0f);
			adjust.setAlpha(0.3f);

			AnimUtils.viewhideanim(adjustbar, handler);
		} else {
			// adjustbar is GONE from initrec, so it must be made visible before the show animation
			// can be seen.
			adjustbar.setVisibility(View.VISIBLE);

			AnimUtils.viewshowanim(adjustbar, handler);

			filter.setAlpha(1.0f);
			adjust.setAlpha(0.3f);
		}
		this.showtype = show;

	}

	/**
	 * Filter strength in percent. A filter change sets it to 100, the slider from addAdjustLayout
	 * updates it, and adjustAllFilter reads it.
	 */
	private int filterProgress;
	/**
	 * Position of the last filter chosen. A second tap on the same position opens the strength
	 * slider instead of filtering again.
	 */
	private int filterPos;

	/**
	 * Opens the editor for one adjustment entry. Position 4 shows the color picker; every other
	 * position builds a slider panel bound to bean. A slider is built only when none is open, so
	 * taps while one is showing are ignored until hidefor200 removes it.
	 */
	public void AdjustClick(final int pos, final AdjustItem bean) {
		if (topbar.getVisibility() == View.VISIBLE)
			AnimUtils.viewhideanimup(topbar, handler);

		Answers.getInstance().logCustom(new CustomEvent("Adjust").putCustomAttribute("adjust_click", bean.getName()));
		if (pos == 4) {
			AnimUtils.viewshowanim(toorBar, handler);

			AnimUtils.viewshowanim(choosecolor, handler);

		} else {
			// The panel is added invisible and revealed 10 ms later. By then it has a measured
			// height, which the slide-up animation uses as its starting offset.
			if (adjustBarLayout == null) {
				adjustBarLayout = new AdjustBarLayout(getApplicationContext());
				adjustBarLayout.setVisibility(View.INVISIBLE);
				menuparent.addView(adjustBarLayout);

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (adjustBarLayout != null) {
							adjustBarLayout.setVisibility(View.VISIBLE);
							adjustBarLayout.clearAnimation();
							TranslateAnimation animation = new TranslateAnimation(0, 0,
									adjustBarLayout.getHeight(), 0);
							animation.setDuration(300);
							adjustBarLayout.startAnimation(animation);
						}
					}
				}, 10);

				// Size-200 entries show a center dot, which marks 0 as the middle of the bar.
				if (bean.getSize() == 200) {
						adjustBarLayout.setRightdian(true);
				} else {
						adjustBarLayout.setRightdian(false);
				}

				// A value of -1 means the entry was never set. The slider then sits at the default
				// and the label reads 0.
				if (bean.getValue()==-1){
					adjustBarLayout.setProgress(bean.getDefaultValue());
					adjustBarLayout.setValueText(0);
				}
				else if (bean.getSize() == 200) {
					adjustBarLayout.setValueText(bean.getValue());
					adjustBarLayout.setProgress(bean.getValue());
				} else {
					adjustBarLayout.setValueText(bean.getValue());
					adjustBarLayout.setProgress(bean.getValue());
				}
				adjustBarLayout.setCentertv(bean.getName());

				adjustBarLayout.setAdjust_seek_bar(new SeekBarView.SeekListener() {
					@Override
					public void onFinished(int i) {
						// Rendering happens only when the drag ends. onProgress only updates the
						// value and flags.
						setFilter();
					}

					@Override
					public void onProgress(int i) {
						if (bean.getSize() == 200) {
							// Dead zone for size-200 entries: for example, i = 2 or -2 snaps to 0
							// on both the bar and the label, which makes the neutral position easy
							// to hit.
							if (-3 < i && i < 3) {
								i = 0;
								adjustBarLayout.setProgress(0);
							}
								adjustBarLayout.setValueText(i);
						}
						else {
							adjustBarLayout.setValueText(i);
						}

						// An entry counts as changed only while it differs from its default. A
						// red, green or blue change also marks entry 4, so the picker entry shows
						// as changed.
						if (i != bean.getDefaultValue()) {
							bean.setChanged(true);
							if (pos == 8 || pos == 9 || pos == 10) {
								list.get(4).setChanged(true);
							}
						}
						else{
							bean.setChanged(false);
						}
						bean.setValue(i);
					}
				});

				adjustBarLayout.setBtn_adjust_enter(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Taps are ignored while hidefor200's slide-out is running, because the
						// panel is about to be removed.
						if (isAnimation) return;
						if (pos == 8 || pos == 9 || pos == 10) adjustbar.clearColorSelection();
						// Confirming commits the live value as the saved value, which cancel
						// restores later.
						bean.setSavedValue(bean.getValue());
						if ((bean.getValue()!=bean.getDefaultValue())) {
							if (bean.getValue()!=-1) {
								bean.setChanged(true);
								if (pos == 8 || pos == 9 || pos == 10)
									list.get(4).setChanged(true);//轮盘滤镜
								try {
									adjustbar.refresh();
								}
								catch (Exception e){
									e.printStackTrace();
								}

							}
						} else {
							bean.setChanged(false);
							// Entry 4 is cleared only when none of the three channel entries is
							// changed, so one active channel keeps it marked.
							if (!list.get(8).isChanged()
									&& !list.get(10).isChanged()
									&& !list.get(9).isChanged()
							)
								list.get(4).setChanged(false);
							try {
								adjustbar.refresh();
							}
							catch (Exception e){
								e.printStackTrace();
							}

						}

						hidefor200();
					}
				});

				adjustBarLayout.setBtn_adjust_cancel(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (isAnimation) return;
						if (pos == 8 || pos == 9 || pos == 10) adjustbar.clearColorSelection();

						// Changed flags are recomputed from the saved value, not from the live one
						// being discarded.
						if ((bean.getSavedValue() != bean.getDefaultValue())) {
							if (bean.getSavedValue() != -1) {
								list.get(pos).setChanged(true);
								if (pos == 8 || pos == 9 || pos == 10)
									list.get(4).setChanged(true);//轮盘滤镜
								try {
									adjustbar.refresh();
								}
								catch (Exception e){
									e.printStackTrace();
								}

							}
						} else {
							list.get(pos).setChanged(false);
							if (!list.get(8).isChanged()
									&& !list.get(10).isChanged()
									&& !list.get(9).isChanged()
									)
								list.get(4).setChanged(false);

							try {
								adjustbar.refresh();
							}
							catch (Exception e){
								e.printStackTrace();
							}

						}
						// Re-renders only when the live value moved away from the saved one;
						// otherwise the shown image already matches.
						if (bean.getValue() != bean.getSavedValue()) {
							list.get(pos).setValue(bean.getSavedValue());
							setFilter();

						} else {
							list.get(pos).setValue(bean.getSavedValue());
						}
						hidefor200();
					}
				});
			}
		}
	}

	/**
	 * Builds the eleven entries in the fixed index order the rest of the class depends on. An
	 * existing list is kept and re-rendered instead.
	 */
	private List<AdjustItem> initadjustlist() {
		if (list == null) {
			list = new ArrayList<>();
			// The fourth argument is the size. Size-200 entries get the center dot and the dead
			// zone around 0 in AdjustClick; size-100 entries do not.
			list.add(new AdjustItem(false, R.drawable.btn_brightness_pressed, getString(R.string.adjust_brightness), 200, 0, -1, R.drawable.btn_brightness));
			list.add(new AdjustItem(false, R.drawable.btn_contrast_pressed, getString(R.string.adjust_contrast), 200, 0, -1, R.drawable.btn_contrast));
			list.add(new AdjustItem(false, R.drawable.btn_warmth_pressed, getString(R.string.adjust_warmth), 200, 0, -1, R.drawable.btn_warmth));
			list.add(new AdjustItem(false, R.drawable.btn_saturation_pressed, getString(R.string.adjust_saturation), 200, 0, -1, R.drawable.btn_saturation));
			list.add(new AdjustItem(false, R.drawable.btn_adjust_color_selected, getString(R.string.adjust_color), 100, 0, -1, R.drawable.btn_adjust_color));
			list.add(new AdjustItem(false, R.drawable.btn_highlights_pressed, getString(R.string.adjust_highlights), 200, 0, -1, R.drawable.btn_highlights));
			list.add(new AdjustItem(false, R.drawable.btn_sharpen_pressed, getString(R.string.adjust_sharpen), 100, 0, -1, R.drawable.btn_sharpen));
			list.add(new AdjustItem(false, R.drawable.btn_vignette_pressed, getString(R.string.adjust_vignette), 100, 0, -1, R.drawable.btn_vignette));
			list.add(new AdjustItem(false, R.drawable.adjust_red, getString(R.string.adjust_color), 100, 0, -1, R.drawable.adjust_redchange));
			list.add(new AdjustItem(false, R.drawable.adjust_green, getString(R.string.adjust_color), 100, 0, -1, R.drawable.adjust_greenchange));
			list.add(new AdjustItem(false, R.drawable.adjust_blue, getString(R.string.adjust_color), 100, 0, -1, R.drawable.adjust_bluechange));
		}else{
			setFilter();
		}
		return list;


	}


	/**
	 * Opens a strength slider for the current filter, reusing the adjustment panel. It does
	 * nothing while a panel is already open.
	 */
	private void addAdjustLayout() {
		if (topbar.getVisibility() == View.VISIBLE)
			AnimUtils.viewhideanimup(topbar, handler);

		if (adjustBarLayout == null) {
			adjustBarLayout = new AdjustBarLayout(getApplicationContext());
			adjustBarLayout.setVisibility(View.INVISIBLE);
			menuparent.addView(adjustBarLayout);

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (adjustBarLayout != null) {
						adjustBarLayout.setVisibility(View.VISIBLE);
						adjustBarLayout.clearAnimation();
						TranslateAnimation animation = new TranslateAnimation(0, 0,
								adjustBarLayout.getHeight(), 0);
						animation.setDuration(300);
						adjustBarLayout.startAnimation(animation);
					}
				}
			}, 10);
			// The slider starts at the current strength, which is 100 right after a filter is
			// chosen.
			adjustBarLayout.setValueText(filterProgress);
			adjustBarLayout.setProgress(filterProgress);
			adjustBarLayout.setCentertv(getResources().getString(R.string.bottom_8filter));

			adjustBarLayout.setAdjust_seek_bar(new SeekBarView.SeekListener() {
				@Override
				public void onFinished(int i) {
					// Applies the strength stored by onProgress on release, not the value passed
					// to onFinished.
					adjustAllFilter(filterProgress);
				}

				@Override
				public void onProgress(int i) {
					filterProgress = i;
					adjustBarLayout.setValueText(i);
				}
			});
			adjustBarLayout.setBtn_adjust_cancel(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Both buttons only close the panel. Any strength already applied stays, and
					// confirm and cancel do not differ here.
					hidefor200();
				}
			});
			adjustBarLayout.setBtn_adjust_enter(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					hidefor200();
				}
			});
		}


	}


	/**
	 * Slides the open panel down over 300 ms. When the slide ends, it removes the panel and nulls
	 * the field so the next AdjustClick or addAdjustLayout builds a fresh one.
	 */
	public void hidefor200() {
		if (topbar.getVisibility() != View.VISIBLE)
			AnimUtils.viewshowanimdown(topbar, handler);

		if (adjustBarLayout == null) return;
		try {
			TranslateAnimation animation = new TranslateAnimation(0, 0, 0,
					adjustBarLayout.getHeight());
			animation.setDuration(300);

			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					// isAnimation blocks the panel's confirm and cancel buttons until removal has
					// finished.
					isAnimation = true;
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					isAnimation = false;
					adjustBarLayout.setVisibility(View.GONE);

					menuparent.removeView(adjustBarLayout);
					adjustBarLayout = null;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});

			adjustBarLayout.startAnimation(animation);

		} catch (Exception e) {
			e.printStackTrace();
			isAnimation = false;
			if (adjustBarLayout == null) return;
			adjustBarLayout.setVisibility(View.GONE);

			menuparent.removeView(adjustBarLayout);
			adjustBarLayout = null;
		}
	}


	/**
	 * Rebuilds the current filter at a given strength. Every sub-filter of the factory group gets
	 * the same mix; for example, progress 60 gives 0.6.
	 */
	private void adjustAllFilter(int progress) {
		showProcessDialog();

		GPUImageFilterGroup gpuImageFilter = new GPUImageFilterGroup();
		// The cast assumes the factory returns a group for the selected filter id.
		GPUImageFilterGroup fileter = (GPUImageFilterGroup) GPUFilterFactory.createFilter(this, gpuFilterRes.getFilterId());

		List<GPUImageFilter> gpuImageFilterList = new ArrayList<>();
		gpuImageFilterList = fileter.getFilters();
		for (GPUImageFilter f : gpuImageFilterList) {
			f.setMix(range(progress, 0.0f, 1.0f));
			gpuImageFilter.addFilter(f);
		}

		// Starts from the cached unfiltered crop, so repeated strength changes do not stack on
		// earlier output.
		Bitmap resetBit = BitmapCache.load(cachename);

		GPUFilter.asyncFilterForFilter(resetBit, gpuImageFilter, new OnPostFilteredListener() {
			@Override
			public void postFiltered(Bitmap bitmap) {
				img.setBitmaps(TemplateCollageActivity.cropbitmap, bitmap);
				// The filtered bitmap becomes the base for later adjustment renders and the result
				// that confirm saves.
				srcBitmap = bitmap;
				restltbit = bitmap;
				dismissProcessDialog();
			}
		});
	}


	/**
	 * Starts an asynchronous render of all changed entries. It does nothing once onDestroy has
	 * cleared the list.
	 */
	private void setFilter() {
		if (list == null) return;
		showProcessDialog();
		new FilterTask().execute();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The try also covers filterView being null when the activity finished before onResume ran
		// initrec.
		try {
			srcBitmap = null;
			restltbit = null;
			list = null;
			filterView.dispose();
			filterView = null;
			adjustBarLayout = null;
			adjustbar = null;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Renders on a background thread. The progress dialog is dismissed whatever the result; a null
	 * result leaves the shown image as it is.
	 */
	class FilterTask extends AsyncTask<Void, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(Void... voids) {
			Bitmap bit = zhenghe();
			// A null or recycled render is passed on as null, which leaves the image as it is in
			// onPostExecute.
			if (bit == null || bit.isRecycled()) {
				System.gc();
				return null;
			}
			return bit;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			dismissProcessDialog();
			if (bitmap == null)
				return;

			img.setBitmaps(bitmap, TemplateCollageActivity.cropbitmap);

			restltbit = bitmap;
		}

		/**
		 * Renders srcBitmap with every changed entry. Color adjustments are merged into one
		 * ColorMatrix and drawn into a new ARGB_8888 bitmap; sharpen and vignette then run on that
		 * bitmap through GPUImage.
		 */
		public Bitmap zhenghe() {
			final ArrayList<AdjustItem> list = Adjust2Activity.this.list;
			if (list == null || list.size() == 0) return null;
			Bitmap bmp = srcBitmap;
			if (bmp == null || bmp.isRecycled()) {
				Answers.getInstance().logCustom(new CustomEvent("Square").putCustomAttribute("adjusterror", "bitmapcreat"));
				if (handler != null)
					handler.post(new Runnable() {
						@Override
						public void run() {
							String message = getString(R.string.errortoast);
							Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
						}
					});
				return null;
			}
			Bitmap fresbit = null;
			try {
				// If allocating at srcBitmap's size throws, the retry uses the first-loaded
				// dimensions.
				fresbit = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
			} catch (Exception e) {
				fresbit = Bitmap.createBitmap(imgwidth, imgheight, Bitmap.Config.ARGB_8888);
				Answers.getInstance().logCustom(new CustomEvent("Square").putCustomAttribute("adjusterror", "bmpcreatforimgwidth"));
				if (bmp == null) bmp = srcBitmap;
				e.printStackTrace();
			}

			// postConcat applies each new matrix after the ones before it. Saturation runs first,
			// then brightness, contrast, warmth, highlights and color offsets. For example,
			// brightness 50 (+20) and then contrast 50 (×1.15) turn a channel value of 100 into
			// (100 + 20) × 1.15 = 138.
			ColorMatrix cm = new ColorMatrix();
			if (list.get(3).isChanged()) {//饱和度
				cm.postConcat(getbaohe(list.get(3).getValue()));
			}
			if (list.get(0).isChanged()) {//亮度
				cm.postConcat(getliangdu(list.get(0).getValue()));
			}
			if (list.get(1).isChanged()) {//对比度
				cm.postConcat(getduibidu(list.get(1).getValue()));
			}

			// Warmth also needs a non-default value, because getsewen would otherwise still apply
			// its table color at the default.
			if (list.get(2).isChanged() && list.get(2).getValue() != list.get(2).getDefaultValue()) {//暖色
				cm.postConcat(getsewen(list.get(2).getValue(), getApplicationContext()));
			}
			if (list.get(5).isChanged()) {//高亮
				cm.postConcat(getgaoliang(list.get(5).getValue()));
			}
			if (list.get(8).isChanged() || list.get(9).isChanged() || list.get(10).isChanged()) {//滤镜
				cm.postConcat(getColorlvjing(list));
			}

			Paint paint = new Paint();
			ColorMatrixColorFilter colorMatrixColorFilter =
					new ColorMatrixColorFilter(cm);
			paint.setColorFilter(colorMatrixColorFilter);
			Canvas canvas = new Canvas(fresbit);
			canvas.drawBitmap(bmp, 0, 0, paint);

			// When both are changed, sharpen and vignette share one filter group and one GPU pass.
			// Otherwise each changed effect gets its own GPUImage pass.
			if (list.get(6).isChanged() && list.get(7).isChanged()) {
				//光和影
				GPUImage gpuImage = new GPUImage(getApplicationContext());
				jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup filters = new jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup();
				gpuImage.setImage(fresbit);
				filters.addFilter(getruihua(list.get(6).getValue()));
				filters.addFilter(getyunying(list.get(7).getValue()));

				gpuImage.setFilter(filters);
				// The GPU pass returns a new bitmap, so fresbit then holds the final image.
				fresbit = gpuImage.getBitmapWithFilterApplied();

			} else {
				if (list.get(6).isChanged()) {
					GPUImage gpuImage = new GPUImage(getApplicationContext());
					gpuImage.setImage(fresbit);
					gpuImage.setFilter(getruihua(list.get(6).getValue()));
					fresbit = gpuImage.getBitmapWithFilterApplied();
				}
				if (list.get(7).isChanged()) {
					GPUImage gpuImage = new GPUImage(getApplicationContext());
					gpuImage.setImage(fresbit);
					gpuImage.setFilter(getyunying(list.get(7).getValue()));
					fresbit = gpuImage.getBitmapWithFilterApplied();
				}

			}
			// Drops the warmth tables after each render; the next getsewen call reloads them.
			if(sewen_red!=null){
				sewen_red=null;
				sewen_blue=null;
				sewen_green=null;
			}
			if (fresbit != bmp && bmp != null) {
				if (!bmp.isRecycled()) {

				}
			}

			return fresbit;

		}
	}

	/**
	 * Scales saturation around 1. For example, progress 50 gives 1.3 and -100 gives 0.4.
	 */
	public static ColorMatrix getbaohe(int progress) {
		float saturation = progress * 0.006f + 1;
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(saturation);

		return cm;
	}


	/**
	 * Adds the same offset to R, G and B, at 0.4 per step: progress 50 adds 20 on the 0 to 255
	 * scale.
	 */
	public static ColorMatrix getliangdu(int progress) {
		float progress2 = progress * 0.4f;


		ColorMatrix cm = new ColorMatrix();
		cm.set(new float[]
				{1, 0, 0, 0, progress2,
						0, 1, 0, 0, progress2,
						0, 0, 1, 0, progress2,
						0, 0, 0, 1, 0});
		return cm;
	}

	/**
	 * Multiplies each channel with no offset, so the scaling is around black. For example,
	 * progress 50 gives a factor of 1.15.
	 */
	public static ColorMatrix getduibidu(int progress) {
		float contrast = progress * 0.003f + 1;
		ColorMatrix cm = new ColorMatrix();
		cm.set(new float[]
				{
						contrast, 0, 0, 0, 0,
						0, contrast, 0, 0, 0,
						0, 0, contrast, 0, 0,
						0, 0, 0, 1, 0
				});
		return cm;
	}

	/**
	 * Adds the raw values of entries 8, 9 and 10 to red, green and blue as offsets on the 0 to 255
	 * scale.
	 */
	public static ColorMatrix getColorlvjing(ArrayList<AdjustItem> list) {
		ColorMatrix cm = new ColorMatrix(
				new float[]{
						1, 0, 0, 0, list.get(8).getValue(),   //R
						0, 1, 0, 0, list.get(9).getValue(),   //G
						0, 0, 1, 0, list.get(10).getValue(),   //B
						0, 0, 0, 1, 0,    //A
				});

		return cm;
	}

	/**
	 * Channel gain of 1 + 0.002 per step: progress 50 gives 1.1.
	 */
	public static ColorMatrix getgaoliang(int progress) {
		float light = progress * 0.002f + 1;
		ColorMatrix cm = new ColorMatrix(
				new float[]{
						light, 0, 0, 0, 0,   //R
						0, light, 0, 0, 0,   //G
						0, 0, light, 0, 0,   //B
						0, 0, 0, 1, 0,    //A
				});
		return cm;
	}

	public static ColorMatrix getsewen(int progress,
	                                   Context ctx) {
		// Maps progress to a table row with integer math. Progress 50 gives -30 + 100 = 70,
		// progress -100 gives 160, and progress 7 gives -42 / 10 = -4, so row 96.
		int ava = -progress * 6 / 10 + 100;


		if (sewen_red == null) {
			sewen_red = ctx.getResources().getStringArray(R.array.sewen_red);
			sewen_green = ctx.getResources().getStringArray(R.array.sewen_green);
			sewen_blue = ctx.getResources().getStringArray(R.array.sewen_blue);
		}
		// The tables hold integer strings. Each one is divided by 255 to give that channel's gain.
		int redd = Integer.valueOf(sewen_red[ava]);
		int green = Integer.valueOf(sewen_green[ava]);
		int blue = Integer.valueOf(sewen_blue[ava]);

		ColorMatrix cm = new ColorMatrix();
		cm.set(new float[]{
				redd / 255f, 0, 0, 0, 0,
				0, green / 255f, 0, 0, 0,
				0, 0, blue / 255f, 0, 0,
				0, 0, 0, 1, 0
		});
		return cm;
	}


	public static jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter getyunying(int progress) {
		// The start of the vignette moves inward as progress grows, while the end stays at 0.8.
		// Progress 0 gives 0.68 and progress 100 gives 0.68 - 0.45 = 0.23.
		float restltgamma = 0.68f - (Float.valueOf(progress) / 1000) * 4.5f;
		AppLog.log(progress);
		GPUImageVignetteFilter dd = new GPUImageVignetteFilter();
		dd.setVignetteCenter(pointF);
		dd.setVignetteColor(mycolors);
		dd.setVignetteStart(restltgamma);
		dd.setVignetteEnd(0.8f);
		return dd;


	}

	public static jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter getruihua(int progress) {
		AppLog.log(progress);
		// Sharpen strength is progress / 200: progress 100 gives 0.5.
		float ct = progress / 200f;
		GPUImageSharpenFilter sharp = new GPUImageSharpenFilter(ct);

		return sharp;

	}

	/**
	 * Maps a percentage (0..100) linearly onto the range start..end.
	 */
	public static float range(final int percent, final float start, final float end) {
		// For example, percent 40 with a range of 0 to 1 gives 0.4, and percent 0 gives start.
		return (end - start) * percent / 100.0f + start;
	}


	/**
	 * Back closes the slider first, then the color picker, and only then the activity. The back key
	 * is always consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);

		// The slider panel is checked first, so it closes before the color picker beneath it.
		if (adjustBarLayout != null && adjustBarLayout.getVisibility() == View.VISIBLE) {
			hidefor200();
		} else if (choosecolor != null && choosecolor.getVisibility() == View.VISIBLE) {
			hidecolor();
		} else {
			finish();
		}
		return true;
	}


	/**
	 * Forwards taps from the adjustment list to AdjustClick with the tapped index and its entry.
	 */
	private class MyAdapterClick implements AdjustAdapter.AdjustItemClickListener {

		@Override
		public void onClick(int pos, AdjustItem bean) {
			AdjustClick(pos, bean);
		}
	}

	/**
	 * Handles filter bar selections. A new position, or position 0, resets all adjustments and
	 * filters the cached original at full strength. A repeat tap on the same position opens the
	 * strength slider.
	 */
	protected class OnFilterListener implements FilterBarView.OnFilterBarViewListener {
		@Override
		public void resourceFilterChanged(WBRes rItem, String url, int filterPosition, final int i) {
			gpuFilterRes = (GPUFilterRes) rItem;
			final int lastPos = filterPos;
			filterPos = i;

			// lastPos is read before filterPos is overwritten, so the comparison checks the new
			// tap against the previous one.
			if (i == 0 || filterPos != lastPos) {
				// Nulling the list makes initadjustlist build fresh entries instead of
				// re-rendering old ones. adjustbar is then given the new list.
				list = null;
				initadjustlist();
				adjustbar.setList(list);
				filterProgress = 100;
				showProcessDialog();
				Bitmap resetBit = BitmapCache.load(cachename);
				GPUFilter.asyncFilterForType(getApplicationContext(), resetBit, gpuFilterRes.getFilterId(), new OnPostFilteredListener() {
					@Override
					public void postFiltered(Bitmap bitmap) {
						img.setBitmaps(bitmap, TemplateCollageActivity.cropbitmap);
						srcBitmap = bitmap;
						dismissProcessDialog();
						restltbit = bitmap;
					}
				});
			} else if (!rItem.getName().contains("S")) {
				addAdjustLayout();
			}
		}

		public void onFilterBarDisappear() {
		}
	}


	/**
	 * Fills myrec with the effect labels and routes each row tap to mohu. myrec must be assigned
	 * before this runs.
	 */
	private void initrec2() {
		if (mohu == null) {
			mohu = new String[]{
					"高斯模糊",
					"盒状模糊",
					"双边模糊",
					"扩展边缘模糊，变黑白",
					"RGB扩展边缘模糊，有色彩",
					"非最大抑制，只显示亮度最高的像素，其他为黑",
					"阈值边缘检测算法(白边，黑内容，有点漫画的反色效",
					"Sobel边缘检测算法",
					"素描",
					"卡通效果（黑色粗线描边）",
					"相比上面的效果更细腻，上面是粗旷的画风",
					"旋涡",
					"凸起失真，鱼眼效果",
					"水晶球效果",
					"球形折射，图形倒立",
					"通常用于创建阴影和深度效果",
					"正常",
					"透明混合,通常用于在背景上应用前景的透明度",
					"溶解",
					"叠加,通常用于创建阴影效果",
					"加深混合,通常用于重叠类型",
					"减淡混合,通常用于重叠类型",
					"源混合",
					"色彩加深混合",
					"色彩减淡混合",
					"屏幕包裹,通常用于创建亮点和镜头眩光",
					"排除混合",
					"差异混合,通常用于创建更多变动的颜色",
					"差值混合,通常用于创建两个图像之间的动画变暗模糊效果",
					"强光混合,通常用于创建阴影效果",
					"柔光混合",
					" 色度键混合",
					"朦胧加暗",
					"通常用于创建两个图像之间的动画变亮模糊效果1",
					"通常用于创建两个图像之间的动画变亮模糊效果2"

			};

		}
		myrecAdapter = new MyrecAdapter(this, mohu);
		myrecAdapter.setMyOnClick(new MyOnClick() {
			@Override
			public void onclick(int position) {
				mohu(position);
			}
		});
		myrec.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
		myrec.setAdapter(myrecAdapter);


	}

	/**
	 * Creates the shared GPUImage lazily. cleargpuimg drops it after each preview, so mohu
	 * rebuilds it on each call.
	 */
	private void getgpuimg() {
		if (gpuImage == null)
			gpuImage = new GPUImage(this);
	}

	private void cleargpuimg() {
		if (gpuImage != null)
			gpuImage = null;
		if (filters != null)
			filters = null;
	}

	/**
	 * Previews one GPUImage effect on srcBitmap and puts the result straight into img. It does not
	 * update srcBitmap or restltbit, so confirm does not save this preview.
	 */
	private void mohu(int i) {
		getgpuimg();
		gpuImage.setImage(srcBitmap);
		AppLog.log(i);
		// Case numbers match the row order of the label list built in initrec2.
		switch (i) {
			case 0:

				filters = new GPUImageGaussianBlurFilter();
				break;
			case 1:
				filters = new GPUImageBoxBlurFilter();
				break;
			case 2:
				filters = new GPUImageBilateralBlurFilter();
				break;
			case 3:
				filters = new GPUImageDilationFilter();
				break;
			case 4:
				filters = new GPUImageRGBDilationFilter();
				break;
			case 5:
				filters = new GPUImageNonMaximumSuppressionFilter();
				break;
			case 6:
				filters = new GPUImageThresholdEdgeDetectionFilter();
				break;
			case 7:
				filters = new GPUImageSobelEdgeDetectionFilter();
				break;
			case 8:
				filters = new GPUImageSketchFilter();
				break;
			case 9:
				filters = new GPUImageToonFilter();
				break;
			case 10:
				filters = new GPUImageSmoothToonFilter();
				break;
			case 11:
				filters = new GPUImageSwirlFilter(0.5f, 1.0f, new PointF(0.5f, 0.5f));
				break;
			case 12:
				filters = new GPUImageBulgeDistortionFilter(0.5f, 0.5f, new PointF(0.5f, 0.5f));
				break;
			case 13:
				filters = new GPUImageGlassSphereFilter(new PointF(0.5f, 0.5f), 0.5f, 0.7f);
				break;
			case 14:
				filters = new GPUImageSphereRefractionFilter(new PointF(0.5f, 0.5f), 0.5f, 0.71f);
				break;
			case 15:
				filters = new GPUImageMultiplyBlendFilter();
				break;
			case 16:
				filters = new GPUImageNormalBlendFilter();
				break;
			case 17:
				filters = new GPUImageAlphaBlendFilter(0.2f);
				break;
			case 18:
				filters = new GPUImageDissolveBlendFilter(0.4f);
				break;
			case 19:
				filters = new GPUImageOverlayBlendFilter();
				break;
			case 20:
				filters = new GPUImageDarkenBlendFilter();
				break;
			case 21:
				filters = new GPUImageLightenBlendFilter();
				break;
			case 22:
				filters = new GPUImageSourceOverBlendFilter();
				break;
			case 23:
				filters = new GPUImageColorBurnBlendFilter();
				break;
			case 24:
				filters = new GPUImageColorDodgeBlendFilter();
				break;
			case 25:
				filters = new GPUImageScreenBlendFilter();
				break;
			case 26:
				filters = new GPUImageExclusionBlendFilter();
				break;
			case 27:
				filters = new GPUImageDifferenceBlendFilter();
				break;
			case 28:
				filters = new GPUImageSubtractBlendFilter();
				break;
			case 29:
				filters = new GPUImageHardLightBlendFilter();
				break;
			case 30:
				filters = new GPUImageSoftLightBlendFilter();
				break;
			case 31:
				filters = new GPUImageChromaKeyBlendFilter();
				break;
			case 32:
				filters = new GPUImageHazeFilter();
				break;
			case 33:
				filters = new GPUImageAddBlendFilter();
				break;
			case 34:
				filters = new GPUImageDivideBlendFilter();
				break;
			case 35:
				filters = new GPUImageSoftLightBlendFilter();
				break;
			case 36:
				filters = new GPUImageSoftLightBlendFilter();
				break;
			case 37:
				filters = new GPUImageSoftLightBlendFilter();
				break;
		}
		// The GPU render runs on the calling thread, which is the UI thread when called from a row
		// tap.
		gpuImage.setFilter(filters);
		Bitmap bitmap = gpuImage.getBitmapWithFilterApplied();
		img.setImageBitmap(bitmap);
		cleargpuimg();

	}


	/**
	 * Plain text-row adapter for the effect list. Each row shows one label and reports its
	 * position through MyOnClick.
	 */
	class MyrecAdapter extends RecyclerView.Adapter<MyrecAdapter.ViewHolder> {

		private String[] data;
		private Context context;
		MyOnClick myOnClick;

		public MyrecAdapter(Context context, String[] data) {
			super();
			this.context = context;
			this.data = data;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View inflate = View.inflate(context, R.layout.item_user, null);
			ViewHolder viewHolder = new ViewHolder(inflate);
			return viewHolder;
		}

		public void setMyOnClick(MyOnClick myOnClick) {
			this.myOnClick = myOnClick;
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, final int position) {
			// A click listener is attached only when setMyOnClick was called before binding. Rows
			// bound earlier stay without one.
			holder.textView.setText(data[position]);
			if (myOnClick != null) {
				holder.textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						myOnClick.onclick(position);
					}
				});
			}

		}

		@Override
		public int getItemCount() {
			return data.length;
		}

		public class ViewHolder extends RecyclerView.ViewHolder {
			private TextView textView;

			public ViewHolder(View itemView) {
				super(itemView);
				textView = itemView.findViewById(R.id.txt_user_name);
			}
		}
	}

	/**
	 * Callback for row taps in the effect list, which receives the row's position.
	 */
	public interface MyOnClick {
		public void onclick(int postion);
	}
}
