/*
 * Lets the user edit one bitmap, taken from TemplateCollageActivity.cropbitmap, in two ways: by
 * picking a preset GPU filter in a FilterBarView, or by tuning eleven slider adjustments held in a
 * list of AdjustItem. onCreate loads the bitmap and binds views, and the first onResume builds the
 * filter bar and the adjustment bar. Each slider release runs FilterTask, which folds the changed
 * colour adjustments into one ColorMatrix drawn over srcBitmap, then applies sharpen and vignette
 * on the GPU. A filter result replaces srcBitmap, while BitmapCache under cachename keeps the
 * unfiltered start image that every filter is computed from. On confirm the latest result,
 * restltbit, is stored under that same key and the activity returns RESULT_OK.
 */
package mobi.alriro.common.activity;

import android.app.Activity;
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
import com.example.adjustmodle.adjust.AdjustBar;
import com.example.adjustmodle.adjust.AdjustBarLayout;
import com.example.adjustmodle.adjust.AdjustClickCallbacks;
import midatix.github.com.base_libs.view.adjustbar.SeekBarView;

import java.util.ArrayList;
import java.util.List;

import midatix.github.com.base_libs.AdjustItem;

import mobi.alriro.module_gpuimage.lib.filter.gpu.core.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNonMaximumSuppressionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBDilationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;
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

import mobi.alriro.common.AppResIds;
import mobi.alriro.common.utils.AnimUtils;
import mobi.alriro.common.widget.FilterBarView;
import mobi.alriro.lib.activity.BaseActivity;
import mobi.alriro.lib.bitmap.BitmapLoader;
import mobi.alriro.lib.bitmap.BitmapCache;
import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.newsticker.util.StickerClickHelper;
import mobi.alriro.newsticker.instafilter.GPUFilter;
import mobi.alriro.newsticker.instafilter.resource.GPUFilterRes;
import mobi.alriro.module_gpuimage.lib.filter.gpu.GPUFilterFactory;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilterGroup;
import mobi.alriro.newsticker.instafilter.lib.filter.listener.OnPostFilteredListener;

public class AdjustActivity extends BaseActivity {
    /**
     * Base image for the slider adjustments. It starts as the cropped bitmap and is replaced by
     * each filter result, so adjustments are always rendered on top of the current filter.
     */
    private Bitmap srcBitmap;
    private View topbar, btn_back;
    private ImageView img;
    private RelativeLayout recparent;
    /**
     * BitmapCache key copied from TemplateCollageActivity. Until confirm it holds the unfiltered
     * start image, and dosure writes the final result under it.
     */
    private String cachename;
    /**
     * Adjustment items addressed by fixed index throughout the class: 0 feeds getliangdu, 1
     * getduibidu, 2 getsewen, 3 getbaohe, 5 getgaoliang, 6 getruihua, 7 getyunying, and 8 to 10
     * the red, green and blue offsets of getColorlvjing. Index 4 only opens the colour chooser and
     * mirrors whether any of 8 to 10 changed. The order built in initadjustlist must match these
     * indexes.
     */
    private ArrayList<AdjustItem> list;
    /**
     * Latest rendered image, from either a filter or FilterTask. While it is null, confirm just
     * finishes without storing anything.
     */
    private Bitmap restltbit;
    /**
     * Last chosen filter resource. adjustAllFilter rebuilds its filter from this, and
     * resourceFilterChanged assigns it before the strength panel can be opened.
     */
    private GPUFilterRes gpuFilterRes;
    public RelativeLayout menuparent;
    /**
     * Slider panel, created on demand inside menuparent. hidefor200 removes it and sets this back
     * to null, so non-null means a panel is currently attached.
     */
    private AdjustBarLayout adjustBarLayout;
    /**
     * True while the panel's slide-out animation runs. The enter and cancel handlers ignore taps
     * during that time so the panel is not removed twice.
     */
    private boolean isAnimation = false;
    private Handler handler = new Handler();
    public static Typeface TextFont;
    private int size;
    private View btn_sure;
    private RelativeLayout toorBar;
    private View btn_surecolor;
    private View choosecolor;
    private AdjustBar adjustbar;
    /**
     * Vignette colour that getyunying passes to every vignette filter. It is static, so it is
     * shared by all instances.
     */
    static public float[] mycolors = new float[]{0, 0, 0};
    /**
     * Vignette centre in normalised image coordinates; 0.5, 0.5 is the middle of the image.
     */
    static public PointF pointF = new PointF(0.5f, 0.5f);
    /**
     * Row labels for the list shown by initrec2. Each position is mapped to a filter by mohu().
     */
    private String[] mohu;
    /**
     * Filter picked by mohu(). cleargpuimg clears it after each render.
     */
    private jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter filters;
    GPUImage gpuImage;
    RecyclerView myrec;
    MyrecAdapter myrecAdapter;
    /**
     * Size of the first loaded bitmap, recorded once. zhenghe falls back to it if creating a
     * canvas from srcBitmap's size throws.
     */
    private int imgwidth = -1;
    private int imgheight = -1;
    private FilterBarView filterView;
    private ImageView filter;
    private ImageView adjust;
    /**
     * Which bottom bar is active: 0 is the filter bar, 1 the adjust bar. It starts at 0 to match
     * the filter tab, which init leaves at full alpha.
     */
    private int showtype = 0;
    private int showtype_filter = 0;
    private int showtype_adjust = 1;
    /**
     * Position of the last filter picked. resourceFilterChanged compares against it to tell a new
     * pick from a repeat tap on the same filter.
     */
    private int filterPos;
    /**
     * Strength of the current filter on a 0 to 100 scale, mapped by range() to a mix of 0 to 1. It
     * is reset to 100 whenever a new filter is applied.
     */
    private int filterProgress;
    public final static int opadjust = 113;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResIds.layout.activity_adjust);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().setNavigationBarColor(Color.BLACK);
        }
        // reinit runs first because getbitmapfromuri also binds img and recparent, which init and
        // initrec rely on. If no usable bitmap exists it shows a toast and calls finish, but init
        // still runs afterwards.
        reinit();
        init();
    }

    //获取所有需要的数据
    private void reinit() {
        // This key also receives the start image in getbitmapfromuri, so it must be set before
        // that call.
        cachename = TemplateCollageActivity.cachename;
        size = 2000;
        getbitmapfromuri();
    }



    //获取所有需要的控件
    private void init() {
        adjust = (ImageView) findViewById(AppResIds.id.adjust);
        // The adjust tab starts dimmed, showing the filter tab as active, which matches showtype
        // starting at showtype_filter.
        adjust.setAlpha(0.3f);
        filter = (ImageView) findViewById(AppResIds.id.filter);
        btn_sure = findViewById(AppResIds.id.btn_sure);
        btn_back = findViewById(AppResIds.id.btn_back);
        menuparent = (RelativeLayout) findViewById(AppResIds.id.menuparent);
        toorBar = (RelativeLayout) findViewById(AppResIds.id.toorBar);
        btn_surecolor = findViewById(AppResIds.id.btn_surecolor);
        topbar = findViewById(AppResIds.id.topbar);
        myrec = (RecyclerView) findViewById(AppResIds.id.myrec);

        setClick();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bars are built on the first resume only, once srcBitmap is known. The null check
        // stops later resumes from adding duplicate views to recparent.
        if (filterView == null) {
            initrec();
        }
    }


    //加载所有滤镜
    private void initrec() {
        // The filter bar is given the current srcBitmap, and its picks arrive in OnFilterListener.
        filterView = new FilterBarView(getApplicationContext(), srcBitmap);
        filterView.setmListener(new OnFilterListener());
        filterView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recparent.addView(filterView);
        // On this first call list is still null, so the items are built without rendering
        // anything.
        initadjustlist();
        adjustbar = new AdjustBar(getApplicationContext());
        adjustbar.setonClickItem(new MyAdapterClick(), list);
        // The red, green and blue buttons of the colour chooser open the slider for items 8, 9 and
        // 10.
        adjustbar.setChoosecolor(new AdjustBar.ChooseColorListener() {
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
        adjustbar.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The adjust bar stays hidden until setshowtype switches to the adjust tab.
        adjustbar.setVisibility(View.GONE);
        // Colour chooser view owned by the adjust bar. AdjustClick shows it for item 4 and
        // hidecolor hides it.
        choosecolor = adjustbar.getChoosecolorview();
        recparent.addView(adjustbar);

    }

    //所有控件设置响应
    private void setClick() {
        StickerClickHelper.applyClickEffect(btn_sure);
        StickerClickHelper.applyClickEffect(btn_back);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dosure();
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back discards all edits: finish runs without setting a result, so nothing is
                // written to BitmapCache.
                finish();
            }
        });
        adjust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setshowtype(showtype_adjust);
            }
        });
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Closes the colour chooser and its toolbar, and brings the top bar back if AdjustClick had
     * slid it away.
     */
    public void hidecolor() {
        AnimUtils.viewhideanim(toorBar, handler);
        AnimUtils.viewhideanim(choosecolor, handler);
        if (topbar.getVisibility() != View.VISIBLE) {
            AnimUtils.viewshowanimdown(topbar, handler);
        }
    }

    //获取图片
    private void getbitmapfromuri() {
        img = (ImageView) findViewById(AppResIds.id.img);
        recparent = (RelativeLayout) findViewById(AppResIds.id.recparent);
        Bitmap bitmap = TemplateCollageActivity.cropbitmap;
        // Only a non-null bitmap that has not been recycled is used; otherwise the screen shows an
        // error toast and closes.
        if (bitmap != null && !bitmap.isRecycled()) {
            srcBitmap = bitmap;
            // The size is captured only once, so a later bitmap cannot overwrite the fallback used
            // by zhenghe.
            if (imgwidth == -1) {
                imgwidth = srcBitmap.getWidth();
                imgheight = srcBitmap.getHeight();
            }
            img.setImageBitmap(srcBitmap);
        } else {
            Toast.makeText(this, getString(AppResIds.string.errortoast), Toast.LENGTH_SHORT).show();
            finish();
        }
        // Caching the start image here is what lets each filter pick in resourceFilterChanged and
        // adjustAllFilter start from the unfiltered image instead of stacking on earlier filters.
        BitmapCache.put(cachename, bitmap);
    }




    /**
     * 中间调整条完成结果
     */
    private void dosure() {
        // With no result there is nothing to save, so the activity closes without setResult and
        // the caller receives Android's default cancelled result.
        if (restltbit != null) {
            showProcessDialog();
            BitmapCache.put(cachename, restltbit);
            // The 500 ms delay keeps the progress dialog on screen briefly before the result is
            // returned and the activity closes.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissProcessDialog();
                    setResult(Activity.RESULT_OK, new Intent());
                    finish();
                }
            }, 500);
        } else {
            finish();
        }
    }


    private void setshowtype(int type) {
        AppLog.log(type);
        // Tapping the tab that is already active does nothing.
        if (type == showtype) {
            return;
        }
        if (type == showtype_filter) {
            filter.setAlpha(1.0f);
            adjust.setAlpha(0.3f);
            AnimUtils.viewhideanim(adjustbar, handler);
        } else {
            // The bar is made visible before its show animation starts; the hide path relies on
            // AnimUtils.viewhideanim alone.
            adjustbar.setVisibility(View.VISIBLE);
            AnimUtils.viewshowanim(adjustbar, handler);
            filter.setAlpha(0.3f);
            adjust.setAlpha(1.0f);

        }
        showtype = type;
    }

    //所有滤镜点击响应事件
    public void AdjustClick( final int pos,final AdjustItem bean) {
        if (topbar.getVisibility() == View.VISIBLE) {
            AnimUtils.viewhideanimup(topbar, handler);
        }
            Answers.getInstance().logCustom(new CustomEvent("Adjust").putCustomAttribute("adjust_click", bean.getName()));
            // Item 4 has no slider of its own. Its chooser offers red, green and blue buttons,
            // which call back here with 8, 9 and 10.
            if (pos == 4) {
                AnimUtils.viewshowanim(toorBar, handler);
                AnimUtils.viewshowanim(choosecolor, handler);
            } else {
                if (adjustBarLayout == null) {
                    adjustBarLayout = new AdjustBarLayout(getApplicationContext());
                    adjustBarLayout.setVisibility(View.INVISIBLE);
                    menuparent.addView(adjustBarLayout);
                    // The slide-in is posted 10 ms later so that getHeight returns a measured
                    // height. The panel stays INVISIBLE until then so it does not flash in its
                    // final place first.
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
                    // setRightdian is true only for items of size 200; in the list these are
                    // indexes 0, 1, 2, 3 and 5.
                    if (bean.getSize() == 200) {
                        adjustBarLayout.setRightdian(true);
                    } else {
                        adjustBarLayout.setRightdian(false);
                    }
                    // An offset of -1 marks an item never moved. Its slider then starts at
                    // progressRes and the label reads 0.
                    if (bean.getOffset() == -1) {
                        adjustBarLayout.setProgress(bean.getProgressRes());
                        adjustBarLayout.setValueText(0);
                    } else {
                        if (bean.getSize() == 200) {
                            adjustBarLayout.setValueText(bean.getOffset());
                            adjustBarLayout.setProgress(bean.getOffset());
                        } else {
                            adjustBarLayout.setValueText(bean.getOffset());
                            adjustBarLayout.setProgress(bean.getOffset());
                        }

                    }
                    adjustBarLayout.setCentertv(bean.getName());
                    adjustBarLayout.setAdjust_seek_bar(new SeekBarView.OnProgressListener() {
                        @Override
                        public void onProgress(int progress2) {
                            int progress = progress2;
                            if (bean.getSize() == 200) {
                                // For size-200 items, values near zero snap to zero, and the bar
                                // itself is reset too. For example, 2 becomes 0, while 3 stays 3.
                                if (-3 < progress && progress < 3) {
                                    adjustBarLayout.setProgress(0);
                                    progress = 0;
                                }
                                adjustBarLayout.setValueText(progress);
                            } else {
                                adjustBarLayout.setValueText(progress);
                            }
                            // The changed flag compares against progressRes. For items 8 to 10,
                            // item 4 is flagged as well so the colour entry also shows as changed.
                            if (progress != bean.getProgressRes()) {
                                bean.setChanged(true);
                                if (pos == 8 || pos == 9 || pos == 10) {
                                    list.get(4).setChanged(true);
                                }
                            } else {
                                bean.setChanged(false);
                            }
                            // The offset is stored on every move, but rendering waits for
                            // onFinished, so one release triggers one FilterTask.
                            bean.setOffset(progress);
                        }

                        @Override
                        public void onFinished(int progress) {
                            setFilter();
                        }
                    });
                    adjustBarLayout.setBtn_adjust_enter(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps are ignored while the panel is sliding out.
                            if (isAnimation) return;
                            if (pos == 8 || pos == 9 || pos == 10) {
                                adjustbar.clearColorSelection();
                            }
                            // Enter commits the current offset as baseProgress, the value that a
                            // later cancel restores.
                            bean.setBaseProgress(bean.getOffset());
                            // An item stays changed only if its committed value differs from
                            // progressRes and is not -1. Item 4 is cleared only when items 8, 9
                            // and 10 are all unchanged.
                            if (bean.getOffset() != bean.getProgressRes()) {
                                if (bean.getOffset() != -1) {
                                    bean.setChanged(true);
                                    if (pos == 8 || pos == 9 || pos == 10) {
                                        list.get(4).setChanged(true);
                                    }
                                    try {
                                        adjustbar.refresh();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                bean.setChanged(false);
                                if (!list.get(8).isChanged() && !list.get(10).isChanged() && !list.get(9).isChanged()) {
                                    list.get(4).setChanged(false);
                                }
                                try {
                                    adjustbar.refresh();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            hidefor200();
                        }
                    });
                    adjustBarLayout.setBtn_adjust_cancel(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isAnimation) return;
                            if (pos == 8 || pos == 9 || pos == 10) {
                                adjustbar.clearColorSelection();
                            }
                            // Cancel rebuilds the changed flags from baseProgress, the last
                            // committed value, using the same rules as enter.
                            if (bean.getBaseProgress() != bean.getProgressRes()) {
                                if (bean.getBaseProgress() != -1) {
                                    list.get(pos).setChanged(true);
                                    if (pos == 8 || pos == 9 || pos == 10) {
                                        list.get(4).setChanged(true);
                                    }
                                    try {
                                        adjustbar.refresh();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                list.get(pos).setChanged(false);
                                if (!list.get(8).isChanged() && !list.get(10).isChanged() && !list.get(9).isChanged()) {
                                    list.get(4).setChanged(false);
                                }
                                try {
                                    adjustbar.refresh();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The offset returns to baseProgress, and the image is re-rendered
                            // only if the slider had moved. For example, with base 20 and a drag
                            // to 50, the offset goes back to 20 and setFilter redraws the image.
                            if (bean.getOffset() != bean.getBaseProgress()) {
                                list.get(pos).setOffset(bean.getBaseProgress());
                                setFilter();
                            } else {
                                list.get(pos).setOffset(bean.getBaseProgress());
                            }
                            hidefor200();
                        }
                    });

                }
        }
    }

    //进行所有相关设置
    private List<AdjustItem> initadjustlist() {
        // Items are built only when list is null. Otherwise this call just re-renders the image.
        // resourceFilterChanged sets list to null first so that a new filter starts from fresh
        // items.
        if (list == null) {
            list = new ArrayList<>();
            list.add(new AdjustItem(false, AppResIds.drawable.btn_brightness_pressed, getString(AppResIds.string.adjust_brightness), 200, 0, -1, AppResIds.drawable.btn_brightness));
            list.add(new AdjustItem(false, AppResIds.drawable.btn_contrast_pressed, getString(AppResIds.string.adjust_contrast), 200, 0, -1, AppResIds.drawable.btn_contrast));
            list.add(new AdjustItem(false, AppResIds.drawable.btn_warmth_pressed, getString(AppResIds.string.adjust_warmth), 200, 0, -1, AppResIds.drawable.btn_warmth));
            list.add(new AdjustItem(false, AppResIds.drawable.btn_saturation_pressed, getString(AppResIds.string.adjust_saturation), 200, 0, -1, AppResIds.drawable.btn_saturation));
            list.add(new AdjustItem(false, AppResIds.drawable.btn_adjust_color_selected, getString(AppResIds.string.adjust_color), 100, 0, -1, AppResIds.drawable.btn_adjust_color));
            list.add(new AdjustItem(false, AppResIds.drawable.btn_highlights_pressed, getString(AppResIds.string.adjust_highlights), 200, 0, -1, AppResIds.drawable.btn_highlights));
            list.add(new AdjustItem(false, AppResIds.drawable.btn_sharpen_pressed, getString(AppResIds.string.adjust_sharpen), 100, 0, -1, AppResIds.drawable.btn_sharpen));
            list.add(new AdjustItem(false, AppResIds.drawable.btn_vignette_pressed, getString(AppResIds.string.adjust_vignette), 100, 0, -1, AppResIds.drawable.btn_vignette));
            list.add(new AdjustItem(false, AppResIds.drawable.adjust_red, getString(AppResIds.string.adjust_color), 100, 0, -1, AppResIds.drawable.adjust_redchange));
            list.add(new AdjustItem(false, AppResIds.drawable.adjust_green, getString(AppResIds.string.adjust_color), 100, 0, -1, AppResIds.drawable.adjust_greenchange));
            list.add(new AdjustItem(false, AppResIds.drawable.adjust_blue, getString(AppResIds.string.adjust_color), 100, 0, -1, AppResIds.drawable.adjust_bluechange));
        }else{
            setFilter();
        }
        return list;
    }


    /**
     * Reuses AdjustBarLayout as a strength slider for the current filter, showing filterProgress
     * on the 0 to 100 scale. Enter and cancel both only close the panel, so the last rendered
     * strength stays in place.
     */
    private void addAdjustLayout() {
        if (topbar.getVisibility() == View.VISIBLE) {
            AnimUtils.viewhideanimup(topbar, handler);
        }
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
            adjustBarLayout.setValueText(filterProgress);
            adjustBarLayout.setProgress(filterProgress);
            adjustBarLayout.setCentertv(getResources().getString(AppResIds.string.bottom_8filter));
            adjustBarLayout.setAdjust_seek_bar(new SeekBarView.OnProgressListener() {
                @Override
                public void onProgress(int progress) {
                    filterProgress = progress;
                    adjustBarLayout.setValueText(progress);
                }

                @Override
                public void onFinished(int progress) {
                    // The filter is rebuilt once per release, not on every move.
                    adjustAllFilter(filterProgress);
                }
            });
            adjustBarLayout.setBtn_adjust_cancel(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidefor200();
                }
            });
            adjustBarLayout.setBtn_adjust_enter(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidefor200();
                }
            });
        }
    }

    /**
     * Slides the panel down. When the animation ends the panel is removed and the field set to
     * null, so AdjustClick or addAdjustLayout can build a fresh panel next time. The top bar is
     * restored even when no panel is attached.
     */
    public void hidefor200() {
        if (topbar.getVisibility() != View.VISIBLE) {
            AnimUtils.viewshowanimdown(topbar, handler);
        }
        if (adjustBarLayout == null) {
            return;
        }
        try {
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0,
                    adjustBarLayout.getHeight());
            animation.setDuration(300);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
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
            if (adjustBarLayout == null) {
                return;
            }
            adjustBarLayout.setVisibility(View.GONE);
            menuparent.removeView(adjustBarLayout);
            adjustBarLayout = null;
        }
    }


    /**
     * Rebuilds the chosen filter and sets the mix of each of its sub-filters from progress through
     * range(), so 60 gives 0.6. The factory's result is used as a group. The filter is applied to
     * the cached start image, not to srcBitmap, so repeated strength changes do not stack. The
     * asynchronous result replaces srcBitmap and restltbit.
     */
    private void adjustAllFilter(int progress) {
        showProcessDialog();
        GPUImageFilterGroup gp = new GPUImageFilterGroup();
        GPUImageFilterGroup gpuImageFilterGroup = (GPUImageFilterGroup) GPUFilterFactory.createFilter(this, gpuFilterRes.getFilterType());
        for (GPUImageFilter filter : gpuImageFilterGroup.getFilters()) {
            filter.setMix(range(progress, 0.0f, 1.0f));
            gp.addFilter(filter);
        }
        GPUFilter.asyncFilterForFilter(BitmapCache.get(cachename), gp, new OnPostFilteredListener() {
            @Override
            public void postFiltered(Bitmap bit) {
                img.setImageBitmap(bit);
                srcBitmap = bit;
                restltbit = bit;
                dismissProcessDialog();
            }
        });
    }

    private void setFilter() {
        // Rendering needs the item list. The progress dialog shown here is dismissed in
        // FilterTask.onPostExecute.
        if (list == null) {
            return;
        }
        showProcessDialog();
        new FilterTask().execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // References are dropped inside one try, so an exception such as a null filterView, when
        // initrec never ran, skips the remaining steps instead of crashing onDestroy.
        try {
            srcBitmap = null;
            restltbit = null;
            list = null;
            filterView.dispose();
            filterView = null;
            adjustBarLayout = null;
            adjustbar = null;
            BitmapLoader.recycleImageView(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //饱和度
    public static ColorMatrix getbaohe(int progress) {
        ColorMatrix colorMatrix = new ColorMatrix();
        // The saturation factor is 1 + 0.006 × progress. For example, 100 gives 1.6, -100 gives
        // 0.4, and 0 leaves colours unchanged.
        colorMatrix.setSaturation((float) progress * 0.006f + 1.0f);
        return colorMatrix;
    }

    //亮度
    public static ColorMatrix getliangdu(int progress) {
        // Adds 0.4 × progress to each of red, green and blue on the 0 to 255 scale, while alpha
        // stays as is. For example, progress 50 adds 20 to every channel.
        float coon = 0.4F * progress;
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.set(new float[]{
                1, 0, 0, 0, coon,
                0, 1, 0, 0, coon,
                0, 0, 1, 0, coon,
                0, 0, 0, 1, 0f
                //改变亮度
        });//亮度
        return colorMatrix;
    }

    //对比度
    public static ColorMatrix getduibidu(int progress) {
        // Scales red, green and blue by 1 + 0.003 × progress with no offset, so the scaling is
        // anchored at black. For example, 100 gives a factor of 1.3.
        float table = 1.0f + (float) progress * 0.003f;
        ColorMatrix matrix = new ColorMatrix();
        matrix.set(new float[]
                {
                        table, 0, 0, 0, 0,
                        0, table, 0, 0, 0,
                        0, 0, table, 0, 0,
                        0, 0, 0, 1, 0
                });//对比度

        return matrix;
    }

    //颜色滤镜
    public static ColorMatrix getColorlvjing(ArrayList<? extends AdjustItem> list) {
        // Adds the raw offsets of items 8, 9 and 10 to red, green and blue. For example, a red
        // offset of 30 adds 30 to the red channel. The list needs at least eleven items.
        ColorMatrix colorMatrix = new ColorMatrix(new float[]{
                1f, 0f, 0f, 0f, list.get(8).getOffset(),  //红
                0f, 1f, 0f, 0f, list.get(9).getOffset(),  //绿
                0f, 0f, 1f, 0f, list.get(10).getOffset(), //蓝
                0f, 0f, 0f, 1f, 0f
        });
        return colorMatrix;
    }

    //高亮
    public static ColorMatrix getgaoliang(int progress) {
        // Scales red, green and blue by 1 + 0.002 × progress. For example, 100 gives a factor of
        // 1.2.
        float table = 1.0f + (float) progress * 0.002f;
        ColorMatrix colorMatrix = new ColorMatrix(new float[]{
                table, 0f, 0f, 0f, 0f,  //红
                0f, table, 0f, 0f, 0f,  //绿
                0f, 0f, table, 0f, 0f, //蓝
                0f, 0f, 0f, 1f, 0f
        });
        return colorMatrix;
    }

    //色温
    public static ColorMatrix getsewen(int progress, Context context) {
        // The table index is 100 - progress × 6 / 10, using integer division that truncates toward
        // zero. For example, progress 50 gives index 70 and progress -50 gives index 130. The
        // index must fall inside the arrays' length.
        int i = (-progress * 6 / 10) + 100;
        // The three tables are loaded lazily into static fields. zhenghe clears them after each
        // render, so they are reloaded on the next warmth render.
        if (sewen_red == null) {
            sewen_red = context.getResources().getStringArray(AppResIds.array.sewen_red);
            sewen_green = context.getResources().getStringArray(AppResIds.array.sewen_green);
            sewen_blue = context.getResources().getStringArray(AppResIds.array.sewen_blue);
        }
        int redcolor = Integer.valueOf(sewen_red[i]);
        int greencolor = Integer.valueOf(sewen_green[i]);
        int bluecolor = Integer.valueOf(sewen_blue[i]);

        // Each table entry is divided by 255 to get a channel multiplier.
        float r = (float) redcolor / 255;
        float g = (float) greencolor / 255;
        float b = (float) bluecolor / 255;
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.set(new float[]{
                r, 0f, 0f, 0f, 0f,  //红
                0f, g, 0f, 0f, 0f,  //绿
                0f, 0f, b, 0f, 0f, //蓝
                0f, 0f, 0f, 1f, 0f
        });  //色温

        return colorMatrix;
    }

    //晕影
    public static jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter getyunying(int progress) {
        // The vignette start is 0.68 - progress × 0.0045 while the end stays at 0.8, so a higher
        // progress widens the darkened band. For example, 40 gives a start of 0.5.
        Float f = (0.68f - (Float.valueOf(progress) / 1000.0f) * 4.5f);
        AppLog.log(progress);
        GPUImageVignetteFilter h = new GPUImageVignetteFilter();
        h.setVignetteCenter(pointF);
        h.setVignetteColor(mycolors);
        h.setVignetteStart(f);
        h.setVignetteEnd(0.8f);
        return h;
    }


    //锐化
    public static jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter getruihua(int progress) {
        AppLog.log(progress);
        Float f = (float) progress;
        // The sharpness is progress / 200. For example, 100 gives 0.5.
        GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter(f / 200.0f);
        return sharpenFilter;
    }

    /**
     * Warmth tables indexed by getsewen, cached only for the length of one render.
     */
    public static String[] sewen_red;
    public static String[] sewen_green;
    public static String[] sewen_blue;

    /**
     * Linear map of a 0 to 100 percentage onto start..end. For example, range(60, 0, 1) is 0.6 and
     * range(50, -1, 1) is 0. Values outside 0 to 100 are not clamped, so range(150, 0, 1) is 1.5.
     */
    public static float range(final int percentage, final float start, final float end) {
        return (end - start) * percentage / 100.0f + start;
    }

    //按键时先隐藏调整条或颜色栏，否则关闭页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open slider bar, then an open colour chooser, and only then closes
        // the screen. Other keys get the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (adjustBarLayout != null && adjustBarLayout.getVisibility() == View.VISIBLE) {
            hidefor200();
        } else if (choosecolor != null && choosecolor.getVisibility() == View.VISIBLE) {
            hidecolor();
        } else {
            finish();
        }
        // Returning true consumes the back key, so the default handling does not run as well.
        return true;
    }


    //初始化加载
    private void initrec2() {
        // The labels are built once. The adapter and its click callback are rebuilt on every call.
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
                    "通常用于创建两个图像之间的动画变亮模糊效果2",
            };
        }
        myrecAdapter = new MyrecAdapter(this, mohu);
        myrecAdapter.setMyOnClick(new MyOnClick() {
            @Override
            public void onclick(int position) {
                // A tapped row's position selects the filter in mohu().
                mohu(position);
            }
        });
        // Rows are laid out in one vertical column.
        myrec.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        myrec.setAdapter(myrecAdapter);
    }

    /**
     * Shows each label as a text row and reports taps by the position captured when the row was
     * bound.
     */
    class MyrecAdapter extends RecyclerView.Adapter<MyrecAdapter.ViewHolder> {

        private Context context;
        private String[] strings;
        MyOnClick myOnClick;

        public MyrecAdapter(Context context, String[] strings) {
            this.context = context;
            this.strings = strings;
        }

        @Override
        public MyrecAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(context, AppResIds.layout.item_user, null);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        public void setMyOnClick(MyOnClick myOnClick) {
            this.myOnClick = myOnClick;
        }

        @Override
        public void onBindViewHolder(final MyrecAdapter.ViewHolder holder, final int position) {
            holder.textView.setText(strings[position]);
            // The click listener is attached only when a callback is set before binding, which is
            // why initrec2 sets it before calling setAdapter.
            if (myOnClick != null) {
                holder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myOnClick.onclick(position);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // The row count follows the label array's length.
            return strings.length;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView textView;

            public ViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(AppResIds.id.txt_user_name);
            }
        }
    }


    /**
     * Receives the position of a tapped row.
     */
    public interface MyOnClick {
        void onclick(int position);
    }


    private void getgpuimg() {
        // Created lazily. cleargpuimg drops it after each use, so each mohu() call gets a new one.
        if (this.gpuImage == null) {
            this.gpuImage = new GPUImage(this);
        }
    }

    private void cleargpuimg() {
        if (gpuImage != null) {
            gpuImage = null;
        }
        if (this.filters != null) {
            this.filters = null;
        }
    }


    /**
     * Picks one library filter by position, renders srcBitmap with it on the calling thread, and
     * shows the result in img. srcBitmap and restltbit are left unchanged, so confirm does not
     * save this preview.
     */
    private void mohu(int position) {
        getgpuimg();
        gpuImage.setImage(srcBitmap);
        AppLog.log(position);
        switch (position) {
            case 0:
                this.filters = new GPUImageGaussianBlurFilter();
                break;
            case 1:
                this.filters = new GPUImageBoxBlurFilter();
                break;
            case 2:
                this.filters = new GPUImageBilateralBlurFilter();
                break;
            case 3:
                this.filters = new GPUImageDilationFilter();
                break;
            case 4:
                this.filters = new GPUImageRGBDilationFilter();
                break;
            case 5:
                this.filters = new GPUImageNonMaximumSuppressionFilter();
                break;
            case 6:
                this.filters = new GPUImageThresholdEdgeDetectionFilter();
                break;
            case 7:
                this.filters = new GPUImageSobelEdgeDetectionFilter();
                break;
            case 8:
                this.filters = new GPUImageSketchFilter();
                break;
            case 9:
                this.filters = new GPUImageToonFilter();
                break;
            case 10:
                this.filters = new GPUImageSmoothToonFilter();
                break;
            case 11:
                this.filters = new GPUImageSwirlFilter(0.5f, 1f, new PointF(0.5f, 0.5f));
                break;
            case 12:
                this.filters = new GPUImageBulgeDistortionFilter(0.5f, 0.5f, new PointF(0.5f, 0.5f));
                break;
            case 13:
                this.filters = new GPUImageGlassSphereFilter(new PointF(0.5f, 0.5f), 0.5f, 0.7f);
                break;
            case 14:
                this.filters = new GPUImageSphereRefractionFilter(new PointF(0.5f, 0.5f), 0.5f, 0.71f);
                break;
            case 15:
                this.filters = new GPUImageMultiplyBlendFilter();
                break;
            case 16:
                this.filters = new GPUImageNormalBlendFilter();
                break;
            case 17:
                this.filters = new GPUImageAlphaBlendFilter(0.2f);
                break;
            case 18:
                this.filters = new GPUImageDissolveBlendFilter(0.4f);
                break;
            case 19:
                this.filters = new GPUImageOverlayBlendFilter();
                break;
            case 20:
                this.filters = new GPUImageDarkenBlendFilter();
                break;
            case 21:
                this.filters = new GPUImageLightenBlendFilter();
                break;
            case 22:
                this.filters = new GPUImageSourceOverBlendFilter();
                break;
            case 23:
                this.filters = new GPUImageColorBurnBlendFilter();
                break;
            case 24:
                this.filters = new GPUImageColorDodgeBlendFilter();
                break;
            case 25:
                this.filters = new GPUImageScreenBlendFilter();
                break;
            case 26:
                this.filters = new GPUImageExclusionBlendFilter();
                break;
            case 27:
                this.filters = new GPUImageDifferenceBlendFilter();
                break;
            case 28:
                this.filters = new GPUImageSubtractBlendFilter();
                break;
            case 29:
                this.filters = new GPUImageHardLightBlendFilter();
                break;
            case 30:
                this.filters = new GPUImageSoftLightBlendFilter();
                break;
            case 31:
                this.filters = new GPUImageChromaKeyBlendFilter();
                break;
            case 32:
                this.filters = new GPUImageHazeFilter();
                break;
            case 33:
                this.filters = new GPUImageAddBlendFilter();
                break;
            case 34:
                this.filters = new GPUImageDivideBlendFilter();
                break;
            case 35:
                this.filters = new GPUImageSoftLightBlendFilter();
                break;
            case 36:
                this.filters = new GPUImageSoftLightBlendFilter();
                break;
            case 37:
                this.filters = new GPUImageSoftLightBlendFilter();
                break;

        }
        gpuImage.setFilter(filters);
        // Blocks until the GPU has rendered the filtered bitmap.
        final Bitmap bitmap = gpuImage.getBitmapWithFilterApplied();
        img.setImageBitmap(bitmap);
        cleargpuimg();
    }

    /**
     * Runs zhenghe off the UI thread and shows its result. The progress dialog is dismissed in
     * every case, including a null result.
     */
    class FilterTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Void... params) {
            final Bitmap bitmap = zhenghe();
            // Only a live bitmap is handed to onPostExecute. A missing or recycled result returns
            // null after a garbage-collection hint.
            if (bitmap != null && !bitmap.isRecycled()) return bitmap;
            System.gc();
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(final Bitmap bitmap) {
            super.onPostExecute(bitmap);
            dismissProcessDialog();
            if (bitmap == null) {
                return;
            }
            img.setImageBitmap(bitmap);
            // Only restltbit takes the result while srcBitmap stays as it was, so each render
            // starts again from the same base and all current offsets are reapplied.
            restltbit = bitmap;


        }

        /**
         * Builds the adjusted image from srcBitmap and the item flags, using a single
         * colour-matrix draw followed by optional GPU passes.
         */
        public Bitmap zhenghe() {
            // The field is read once into a local, so if onDestroy sets it to null mid-render,
            // this run is not affected.
            final ArrayList<AdjustItem> list = AdjustActivity.this.list;
            if (list == null || list.size() == 0) return null;
            Bitmap hh = srcBitmap;
            // With no usable base image, an analytics event is logged and the error toast is
            // posted through handler, because this code runs on a worker thread.
            if (hh == null || hh.isRecycled()) {
                Answers.getInstance().logCustom(new CustomEvent("Square")
                        .putCustomAttribute("adjusterror", "bitmapcreat"));
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            String name = getString(AppResIds.string.errortoast);
                            Toast.makeText(getApplicationContext(), name, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                return null;
            } else {
                Bitmap stickerbit;
                try {
                    // A blank ARGB_8888 canvas the size of the base image. If creating it throws,
                    // the size recorded at load time is used instead.
                    stickerbit = Bitmap.createBitmap(hh.getWidth(), hh.getHeight(), Bitmap.Config.ARGB_8888);
                } catch (Exception e) {
                    stickerbit = Bitmap.createBitmap(imgwidth, imgheight, Bitmap.Config.ARGB_8888);
                    Answers.getInstance().logCustom(new CustomEvent("Square")
                            .putCustomAttribute("adjusterror", "bmpcreatforimgwidth"));
                    if (hh == null) {
                        hh = srcBitmap;
                    }
                    e.printStackTrace();
                }
                // Each postConcat applies its matrix after the ones before it, in the order
                // saturation, brightness, contrast, warmth, highlights, colour. For example, a
                // channel value of 100 with brightness 50 becomes 120, and contrast 100 then makes
                // it 156.
                ColorMatrix colorMatrix = new ColorMatrix();
                if (list.get(3).isChanged()) {
                    colorMatrix.postConcat(getbaohe(list.get(3).getOffset()));
                }

                if (list.get(0).isChanged()) {
                    colorMatrix.postConcat(getliangdu(list.get(0).getOffset()));
                }
                if (list.get(1).isChanged()) {
                    colorMatrix.postConcat(getduibidu(list.get(1).getOffset()));
                }

                // Warmth is applied only when its offset actually differs from progressRes, not
                // merely because the item is flagged.
                if (list.get(2).isChanged() && list.get(2).getOffset() != list.get(2).getProgressRes()) {
                    colorMatrix.postConcat(getsewen(list.get(2).getOffset(), getApplicationContext()));
                }
                if (list.get(5).isChanged()) {
                    colorMatrix.postConcat(getgaoliang(list.get(5).getOffset()));
                }
                if (list.get(8).isChanged() || list.get(9).isChanged() || list.get(10).isChanged()) {
                    colorMatrix.postConcat(getColorlvjing(list));
                }
                Paint paint = new Paint();
                paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                Canvas canvas = new Canvas(stickerbit);
                // The combined matrix is applied to every pixel in a single draw onto the blank
                // canvas.
                canvas.drawBitmap(hh, 0, 0, paint);


                // When both sharpen and vignette are set, they run as one filter group in a single
                // GPU pass. Otherwise each set one runs on its own.
                if (list.get(6).isChanged() && list.get(7).isChanged()) {
                    GPUImage gpuImage = new GPUImage(getApplicationContext());
                    final jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup filterChain =
                            new jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup();
                    gpuImage.setImage(stickerbit);
                    filterChain.addFilter(getruihua(list.get(6).getOffset()));
                    filterChain.addFilter(getyunying(list.get(7).getOffset()));
                    gpuImage.setFilter(filterChain);
                    stickerbit = gpuImage.getBitmapWithFilterApplied();
                } else {
                    if (list.get(6).isChanged()) {
                        GPUImage gpuImage = new GPUImage(getApplicationContext());
                        gpuImage.setImage(stickerbit);
                        gpuImage.setFilter(getruihua(list.get(6).getOffset()));
                        stickerbit = gpuImage.getBitmapWithFilterApplied();
                    }
                    if (list.get(7).isChanged()) {
                        GPUImage gpuImage = new GPUImage(getApplicationContext());
                        gpuImage.setImage(stickerbit);
                        gpuImage.setFilter(getyunying(list.get(7).getOffset()));
                        stickerbit = gpuImage.getBitmapWithFilterApplied();
                    }
                }
                // The warmth tables are dropped after every render, and getsewen reloads them on
                // demand.
                if (sewen_red != null) {
                    sewen_red = null;
                    sewen_blue = null;
                    sewen_green = null;
                }

                if (stickerbit != hh && hh != null) {
                    hh.isRecycled();
                }
                // Returns the new bitmap; srcBitmap itself is never drawn over.
                return stickerbit;
            }
        }
    }

    //滤镜选择监听
    protected class OnFilterListener implements FilterBarView.OnFilterBarViewListener {
        public void onFilterBarDisappear() {

        }

        /**
         * A new pick, or position 0, discards every adjustment by building fresh items and giving
         * them to the adjust bar. It resets the strength to 100 and filters the cached start image
         * asynchronously, and the result becomes srcBitmap and restltbit. A repeat tap on the same
         * nonzero position opens the strength panel instead, unless the resource name contains
         * "S".
         */
        @Override
        public void resourceFilterChanged(WBRes rItem, String groupID,
                                          int ID, int pos) {
            final GPUFilterRes filterRes = (GPUFilterRes) rItem;
            gpuFilterRes = filterRes;
            // filterPos starts at 0, so the first pick at position 0 is caught by the pos == 0
            // check.
            int prepos = filterPos;
            filterPos = pos;
            if (pos == 0 || filterPos != prepos) {
                // Clearing list first makes initadjustlist build new items instead of re-rendering
                // with the old ones.
                list = null;
                initadjustlist();
                adjustbar.setList(list);
                filterProgress = 100;
                showProcessDialog();
                Bitmap hh = BitmapCache.get(cachename);
                GPUFilter.asyncFilterForType(getApplicationContext(), hh, filterRes.getFilterType(), new OnPostFilteredListener() {
                    @Override
                    public void postFiltered(Bitmap bit) {
                        img.setImageBitmap(bit);
                        srcBitmap = bit;
                        dismissProcessDialog();
                        restltbit = bit;
                    }
                });
            } else {
                if (!rItem.getName().contains("S")) {
                    addAdjustLayout();
                }
            }
        }
    }

    /**
     * Forwards taps on the adjust bar's items to AdjustClick.
     */
    private class MyAdapterClick implements AdjustClickCallbacks.OnItemClickListener {

        @Override
        public void onClick(int pos, AdjustItem item) {
            AdjustClick(pos,item);
        }

    }
}
