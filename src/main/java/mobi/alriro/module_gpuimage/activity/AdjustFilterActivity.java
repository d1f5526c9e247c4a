/*
 * Previews a GPU filter chain over one source bitmap and lets the user pick a preset filter, set
 * its strength, and tune thirteen adjustment values before saving the result. Shared state lives
 * in the static adjustFilter (a FilterState) and the adjustItems list: setFilter copies each
 * item's value into the matching filter and asks previewView to render, while selectFilter swaps
 * the preset and resets the adjustments. Call order matters: onCreate reads the intent extras,
 * init binds views and restores any kept FilterState, initData loads the bitmap, and the first
 * onResume builds the lists and lays out the preview 50 ms later. Confirming renders the whole
 * filter group through a separate GPUImage, saves it through BitmapSaver and posts an EventBus map
 * before finishing.
 */
package mobi.alriro.module_gpuimage.activity;

import filterlist.CpuInfo;

import gpufilter.FilterState;
import gpufilter.FilterValues;
import gpufilter.Layouts;
import gpufilter.ViewIds;

import filtersource.FilterSource;

import filterlist.FilterListView;

import adjustlist.AdjustAdapter;
import adjustlist.AdjustListView;

import app.res.ColorResIds;
import app.res.DrawableIds;
import app.res.LayoutItem;
import app.res.StringRes;

import app.common.AppConfig;
import app.common.GpuFilterType;
import app.common.StatusBarUtil;
import app.common.ViewHelper;
import app.common.ViewUtils;

import bitmapstore.BitmapSaver;
import app.billing2.SubscriptionManager;
import pro.ProChecker;
import analytics.Analytics;
import logging.Logger;
import resource.BitmapSource;

import midatix.github.com.base_libs.activity.base.BaseActivity;
import midatix.github.com.base_libs.view.SmartRadioButton;
import midatix.github.com.base_libs.view.adjustbar.AdjustBar;
import midatix.github.com.base_libs.view.adjustbar.SeekBarView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.alriro.module_gpuimage.lib.filter.gpu.GPUFilterFactory;
import mobi.alriro.module_gpuimage.lib.filter.gpu.GPUImageView;
import mobi.alriro.module_gpuimage.lib.filter.gpu.core.GPUImage;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilterGroup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AdjustFilterActivity extends BaseActivity {
    /**
     * Static, so a configured FilterState outlives this activity. init reuses a non-null one to
     * restore items, type and strength; cancel, a failed bitmap load, a save with no preview
     * filter, and back while isOpenPic is false all set it to null so the next launch starts with
     * a new one.
     */
    public static FilterState adjustFilter;
    public static Bitmap lastBitmap;
    /**
     * Bitmap the preview and the saved result are built from; loadSourceBitmap assigns it only
     * when the candidate is non-null and not recycled.
     */
    private Bitmap sourceBitmap;
    FilterSource currentFilterItem;
    private Handler handler = new Handler();
    private RelativeLayout bottomBar;
    private RelativeLayout loadingView;
    private View toggleButton;
    private SmartRadioButton adjustTabButton, filterTabButton;
    private FilterListView filterListView;
    private AdjustListView adjustListView;
    private View chooseColorView;
    /**
     * Restored from adjustFilter in init and reset to NOFILTER on back when isOpenPic is false;
     * otherwise it is only logged here.
     */
    public GpuFilterType filterType = GpuFilterType.NOFILTER;
    /**
     * Preset strength as a percentage: range maps it onto 0..1, so 100 is full intensity.
     * selectFilter seeds it to 100 for every newly chosen preset.
     */
    private int adjustProgress;
    /**
     * Raw list of LayoutItem whose order is fixed: setFilter reads positions 0 to 12 by index, and
     * the colour callbacks address the last three entries.
     */
    public ArrayList adjustItems;
    private View confirmButton, cancelButton;

    private RelativeLayout previewContainer;
    private RelativeLayout filterContainer;
    /**
     * -1 means not yet recorded; only the first successful load stores the width.
     */
    private int sourceWidth = -1;
    /**
     * Tab ids compared by switchTab; currentTab starts at filterTab, matching init checking the
     * filter tab button.
     */
    private int currentTab = 0;
    private int filterTab = 0;
    private int adjustTab = 1;

    private AdjustBar adjustBar;
    public RelativeLayout adjustBarContainer;
    /**
     * Selected position in the filter list, taken from the "filterPos" extra and sent with the
     * finish event.
     */
    public int filterPos;
    /**
     * Read from the "isOpenpic" extra; picks the bitmap source, the finish event type, and whether
     * back clears the shared state.
     */
    public boolean isOpenPic;
    public ImageView logoView;
    /**
     * Read from the "key_magic" extra that launch sets; in magic mode saving posts an event
     * instead of calling setResult.
     */
    private boolean isMagicMode;
    /**
     * While visible, a confirm tap only shakes it and does not save.
     */
    public View unlockView;

    GPUImageView previewView;
    ImageView resultImage;
    public LottieAnimationView proBanner;
    /**
     * True while hidefor200's slide-down runs; the enter and cancel buttons of an adjustment bar
     * ignore taps during it.
     */
    private boolean isAnimating = false;
    /**
     * Lookup bitmaps created lazily on first use in AdjustClick and kept for the activity's
     * lifetime, so later opens reuse them.
     */
    Bitmap lookupBitmapA;
    Bitmap lookupBitmapB;
    Bitmap lookupBitmapC;


    /**
     * Sets every filter inside the first entry of adjustFilter's filter list, which must be a
     * GPUImageFilterGroup, to the intensity range(progress, 0, 1); for example 40 gives 0.4f. One
     * render is requested after all filters are updated. The strength stored in adjustFilter comes
     * from the adjustProgress field, which each caller assigns to the same value just before
     * calling.
     */
    private void applyProgress(int progress) {
        for (GPUImageFilter f : ((GPUImageFilterGroup) adjustFilter.getFilterList().get(0)).getFilters()) {
            f.setIntensity(range(progress, 0f, 1f), 5);
        }
        previewView.requestRender();
        adjustFilter.setStrength(adjustProgress);
    }

    /**
     * Handles a tap in the filter list. Tapping the already selected non-zero position opens the
     * strength bar instead of reloading; any other tap rebuilds the adjustment list, resets the
     * FilterState and installs a new preset at full strength. Presets whose type name contains
     * "TwoColorbit" show the unlock prompt to users who are not pro, with a 170 dp bottom margin.
     */
    private void selectFilter(FilterSource item, int pos) {
        currentFilterItem = item;

        // The old position is kept so a repeat tap can be detected after filterPos is overwritten.
        int temppos = filterPos;
        filterPos = pos;
        if (item.getFilterType().toString().contains("TwoColorbit") && !ProChecker.isPro(this)) {
            showUnlockView(true, com.blankj.utilcode.util.SizeUtils.dp2px(170));
        } else {
            showUnlockView(false, 170);
        }

        // Example: position 5 selected and tapped again gives temppos 5 equal to filterPos 5, so
        // only the strength bar opens. Position 0 never takes this branch, so re-tapping it always
        // resets.
        if (pos !=0&& filterPos == temppos) {
            addAdjustLayout();
            // Calling showUnlockView again re-sets the prompt's margin while it stays visible.
            if (unlockView.getVisibility() == View.VISIBLE) {
                showUnlockView(true, com.blankj.utilcode.util.SizeUtils.dp2px(170));
            }
            return;
        }

        // Nulling first makes initadjustlist build a fresh default list rather than re-applying
        // old values; setFilter then pushes those defaults into adjustFilter.
        adjustItems = null;
        initadjustlist();
        setFilter();

        if (adjustFilter == null) {
            adjustFilter = new FilterState();
        }
        adjustFilter.reset();
        adjustListView.setList(adjustItems);
        // A new preset always starts at 100, which applyProgress would turn into intensity 1.0.
        adjustProgress = 100;
        adjustFilter.setSelectedFilter(GPUFilterFactory.createFilter(AppConfig.appContext, item.getFilterType()));
        adjustFilter.setFilterType(item.getFilterType());
        adjustFilter.setStrength(adjustProgress);
        // The preview receives the whole group, so the preset and every adjustment filter render
        // together.
        previewView.setFilter(adjustFilter.getFilterGroup());
    }

    /**
     * Runs on the main thread 300 ms after confirm. When the preview has a filter, a new GPUImage
     * applies the same filter group to the full source bitmap; the result is shown in resultImage
     * and saved under AppConfig.adjustPicFileName. Magic mode reports through an EventBus map
     * rather than setResult. Any exception is only printed, and the finish event and finish()
     * still run afterwards.
     */
    private void saveAndExit() {
        try {
            if (previewView.getFilter() != null) {
                GPUImage gpuImage = new GPUImage(getApplicationContext());
                gpuImage.setImage(sourceBitmap);
                gpuImage.setFilter(adjustFilter.getFilterGroup());
                Bitmap resultBitmap = gpuImage.getBitmapWithFilterApplied();
                resultImage.setImageBitmap(resultBitmap);
                resultImage.setVisibility(View.VISIBLE);
                BitmapSaver.save(AppConfig.adjustPicFileName, resultBitmap);
                if (isMagicMode) {
                    Map<String, Object> eventParams = new HashMap<>();
                    eventParams.put("type", "magic_single_bar_filter");
                    EventBus.getDefault().post((eventParams));
                } else {
                    setResult(RESULT_OK, new Intent());
                }
                // Stored after saving so that init on the next launch can read the items back
                // through getAdjustItems.
                adjustFilter.setAdjustItems(adjustItems);
            } else {
                adjustFilter = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Exactly one finish event is posted, its type chosen by isOpenPic; both carry filterPos.
        if (isOpenPic) {
            Map<String, Object> eventParams = new HashMap<>();
            eventParams.put("type", "AddFilterFinish");
            eventParams.put("filterPos", filterPos);
            EventBus.getDefault().post((eventParams));
        } else {
            Map<String, Object> eventParams = new HashMap<>();
            eventParams.put("type", "DiyFilterFinish");
            eventParams.put("filterPos", filterPos);
            EventBus.getDefault().post((eventParams));
        }
        finish();
    }

    /**
     * Chooses the bitmap to edit: in isOpenPic mode the last saved bitmap, falling back to
     * AppConfig.editingBitmap, otherwise AppConfig.editingBitmap directly.
     */
    private void loadSourceBitmap() {
        filterContainer = (RelativeLayout) findViewById(ViewIds.filterContainer);
        Bitmap targetSource;
        if (isOpenPic) {
            // When isOpenPic is set, the last saved bitmap is preferred and AppConfig.editingBitmap
            // is the fallback.
            Bitmap b = BitmapSaver.load(BitmapSaver.lastSavedName);
            if (b == null) {
                b = AppConfig.editingBitmap;
            }
            targetSource = b;

        } else {
            targetSource = AppConfig.editingBitmap;
        }


        // A null or recycled bitmap shows a toast, drops the shared FilterState and finishes.
        if (targetSource != null && !targetSource.isRecycled()) {
            sourceBitmap = targetSource;
            if (sourceWidth == -1) {
                sourceWidth = targetSource.getWidth();
            }
        } else {
            Toast.makeText(AdjustFilterActivity.this, getString(StringRes.imageLoadError), Toast.LENGTH_SHORT).show();
            adjustFilter = null;
            finish();
        }
        // Outside isOpenPic mode the incoming bitmap is written under adjustPicFileName up front.
        if (!isOpenPic) {
            BitmapSaver.save(AppConfig.adjustPicFileName, targetSource);
        }
    }

    /**
     * Builds both bottom lists inside filterContainer, the filter list visible and the adjustment
     * list GONE, matching the initial filter tab. Called from the first onResume, after initData
     * has set sourceBitmap, which FilterListView receives.
     */
    private void setupFilterViews() {
        filterListView = new FilterListView(getApplicationContext(), sourceBitmap);
        filterListView.setmListener(new FilterSelectListener());
        filterListView.getAdapter().setSelectPos(filterPos);
        // Scrolls so the selection sits about three rows in: filterPos 10 scrolls to 7, while
        // positions 0 to 3 all scroll to 0.
        if (filterPos - 3 > 0) {
            filterListView.getRecyclerView().scrollToPosition(filterPos - 3);
        } else {
            filterListView.getRecyclerView().scrollToPosition(0);
        }
        // Height is 96 dp converted with AppConfig.density, e.g. 288 px at density 3.
        filterListView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (96 * AppConfig.density)));
        filterListView.setPadding(0, (int) (12 * AppConfig.density), 0, 0);
        Logger.log(filterType.name());

        if (filterContainer == null) {
            filterContainer = (RelativeLayout) findViewById(ViewIds.filterContainer);
        }
        filterContainer.addView(filterListView);

        // Must run before initList so adjustItems is non-null; a restored list is also re-applied
        // to the filters through setFilter here.
        initadjustlist();
        adjustListView = new AdjustListView(getApplicationContext());
        adjustListView.initList(new AdjustClickListener(), adjustItems);
        // With the 13 entries setFilter reads, the three colour callbacks open indices 10, 11 and
        // 12, the red, green and blue gains.
        adjustListView.setChoosecolor(new AdjustListView.ChooseColorListener() {
            @Override
            public void choosered() {
                AdjustClick(adjustItems.size() - 3, (LayoutItem) adjustItems.get(adjustItems.size() - 3));
            }

            @Override
            public void choosegreen() {
                AdjustClick(adjustItems.size() - 2, (LayoutItem) adjustItems.get(adjustItems.size() - 2));
            }

            @Override
            public void chooseblue() {
                AdjustClick(adjustItems.size() - 1, (LayoutItem) adjustItems.get(adjustItems.size() - 1));
            }
        });
        adjustListView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (96 * AppConfig.density)));
        adjustListView.setVisibility(View.GONE);
        // Kept so back handling and toggleBottomBar can check and toggle the colour chooser.
        chooseColorView = adjustListView.getChoosecolorview();
        filterContainer.addView(adjustListView);
    }

    /**
     * Only loads the source bitmap; the lists are built later, in the first onResume.
     */
    private void initData() {
        loadSourceBitmap();
    }


    /**
     * Wires the top and bottom bar buttons; called at the end of init, after every view field used
     * here has been looked up.
     */
    private void bindListeners() {
        ViewHelper.setClickEffect(confirmButton);
        ViewHelper.setClickEffect(cancelButton);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (unlockView.getVisibility() == View.VISIBLE) {
                    ViewHelper.shake(unlockView);
                    return;
                }

                // The loading view is shown first and the save is posted 300 ms later, so it can
                // draw before saveAndExit's render runs on the same thread.
                loadingView.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        saveAndExit();
                    }
                }, 300);
            }
        });

        proBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppConfig.proTypeName = "edit_filter";
                AppConfig.openProPage(AdjustFilterActivity.this);
            }
        });


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel drops the shared FilterState so the next launch starts with a new one.
                finish();
                adjustFilter = null;
            }
        });

        adjustTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchTab(adjustTab);
            }
        });

        filterTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchTab(filterTab);
            }
        });

        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleBottomBar();
            }
        });
    }

    /**
     * Fits previewView inside previewContainer while keeping the bitmap's aspect ratio. It reads
     * the container's laid-out size, so it runs from a posted runnable in onResume. Example: a
     * 2000×1000 bitmap (ratio 2.0) in a 1080×1500 container (ratio 0.72) keeps width 1080 and gets
     * height 540; a relatively taller bitmap keeps the height and shrinks the width instead.
     */
    private void layoutPreview() {
        if (sourceBitmap != null) {
            float bitmapRatio = (float) sourceBitmap.getWidth() / (float) sourceBitmap.getHeight();
            float viewRatio = (float) previewContainer.getWidth() / previewContainer.getHeight();
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) previewView.getLayoutParams();
            lp.width = previewContainer.getWidth();
            lp.height = previewContainer.getHeight();
            if (bitmapRatio > viewRatio) {
                lp.height = (int) ((float) lp.width / bitmapRatio);
            } else if (bitmapRatio < viewRatio) {
                lp.width = (int) ((float) lp.height * bitmapRatio);
            }
            // logoView gets the same params object, so it covers exactly the fitted preview area.
            logoView.setLayoutParams(lp);
            previewView.setLayoutParams(lp);
            previewView.setImage(sourceBitmap);

            // A restored FilterState is applied here, after the image has been set.
            if (adjustFilter != null) {
                previewView.setFilter(adjustFilter.getFilterGroup());
            }
            previewView.setVisibility(View.VISIBLE);
            // resultImage, which saveAndExit shows over the preview, is hidden half a second after
            // the preview becomes visible.
            previewView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    resultImage.setVisibility(View.GONE);
                }
            }, 500);
        }
    }

    /**
     * Does nothing when already on the requested tab; otherwise shows one list, hides the other
     * and flips both radio buttons. Any value other than filterTab is treated as the adjust tab.
     */
    private void switchTab(int tab) {
        Logger.log(tab);
        if (tab == currentTab) {
            return;
        }
        if (tab == filterTab) {
            filterListView.setVisibility(View.VISIBLE);
            adjustListView.setVisibility(View.GONE);
            filterTabButton.setCheck(true);
            adjustTabButton.setCheck(false);
        } else {
            adjustListView.setVisibility(View.VISIBLE);
            filterListView.setVisibility(View.GONE);
            filterTabButton.setCheck(false);
            adjustTabButton.setCheck(true);
        }
        currentTab = tab;

    }

    /**
     * Starts the screen in magic mode; isOpenpic and filterPos are not put, so onCreate reads them
     * as false and 0.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, AdjustFilterActivity.class);
        intent.putExtra("key_magic", true);
        context.startActivity(intent);
    }

    /**
     * Adds the preset strength bar when none is showing; if adjustBar already exists nothing
     * happens. The bar is added INVISIBLE and revealed 10 ms later with a 300 ms slide up from its
     * own height, once it has been laid out and getHeight gives its measured height.
     */
    private void addAdjustLayout() {
        // Snapshots the strength on open; the bar's cancel restores it.
        final int temp = adjustProgress;

        if (adjustBar == null) {
            //調色條
            adjustBar = new AdjustBar(getApplicationContext());
            ViewHelper.blockTouch(adjustBar);
            adjustBar.setVisibility(View.INVISIBLE);
            adjustBarContainer.addView(adjustBar);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adjustBar != null) {
                        adjustBar.setVisibility(View.VISIBLE);
                        adjustBar.clearAnimation();
                        Animation translateAnimation = new TranslateAnimation(
                                Animation.ABSOLUTE,
                                0f,
                                Animation.ABSOLUTE,
                                0f,
                                Animation.ABSOLUTE,
                                adjustBar.getHeight(),
                                Animation.ABSOLUTE,
                                0f);
                        translateAnimation.setDuration(300);
                        adjustBar.startAnimation(translateAnimation);
                    }
                }
            }, 10);

            adjustBar.setValueText(adjustProgress);
            adjustBar.setProgress(adjustProgress);
            adjustBar.setCentertv(getResources().getString(StringRes.filterLabel));
            // Each drag step updates the label and re-scales the preset intensity live.
            adjustBar.setAdjust_seek_bar(new SeekBarView.OnSeekListener() {
                @Override
                public void onProgress(int i) {
                    adjustProgress = i;
                    adjustBar.setValueText(adjustProgress);
                    applyProgress(adjustProgress);
                }

                @Override
                public void onFinished(int i) {

                }
            });
            adjustBar.setBtn_adjust_cancel(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adjustBar != null) {
                        adjustProgress = temp;
                        adjustBar.setValueText(adjustProgress);
                        applyProgress(adjustProgress);
                        hidefor200();
                    }
                }
            });
            // Enter keeps the current strength and only hides the bar.
            adjustBar.setBtn_adjust_enter(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hidefor200();
                }
            });
        }
    }

    /**
     * Looks up the views, chooses the logo and pro banner animation by AppConfig.appNameCurrent,
     * sets pro badge and unlock banner visibility, then restores or creates the shared FilterState
     * and binds listeners. It must run before initData and setupFilterViews, which use the fields
     * it assigns.
     */
    private void init() {
        final TextView titleTV = (TextView) findViewById(ViewIds.titleText);
        titleTV.setTypeface(AppConfig.titleTypeface);

        loadingView = findViewById(ViewIds.loadingView);

        logoView = findViewById(ViewIds.logoView);
        // Each branch matches one app name; any other name falls back to the default logo.
        if (AppConfig.appNameCurrent.equals(AppConfig.fotoCollageName)) {
            logoView.setImageBitmap(AppConfig.loadBitmapCompat(this,DrawableIds.fotoCollageLogo));
        } else if (AppConfig.appNameCurrent.equals(AppConfig.photoEditorName)) {
            logoView.setImageBitmap(AppConfig.loadBitmapCompat(this,DrawableIds.photoEditorLogo));
        } else if (AppConfig.appNameCurrent.equals(AppConfig.inSquareName)) {
            logoView.setImageBitmap(AppConfig.loadBitmapCompat(this,DrawableIds.inSquareLogo));
        } else if (AppConfig.appNameCurrent.equals(AppConfig.collagePlayName)) {
            logoView.setImageBitmap(AppConfig.loadBitmapCompat(this,DrawableIds.collagePlayLogo));
        } else if (AppConfig.appNameCurrent.equals(AppConfig.xCollageName)) {
            logoView.setImageBitmap(AppConfig.loadBitmapCompat(this,DrawableIds.xCollageLogo));
        }else {
            logoView.setImageBitmap(AppConfig.loadBitmapCompat(this,DrawableIds.defaultLogo));
        }


        adjustTabButton = (SmartRadioButton) findViewById(ViewIds.adjustTabButton);
        filterTabButton = (SmartRadioButton) findViewById(ViewIds.filterTabButton);
        confirmButton = findViewById(ViewIds.confirmButton);
        unlockView = findViewById(ViewIds.unlockView);
        proBanner = (LottieAnimationView) findViewById(ViewIds.proBanner);

        // Same pattern for the banner animation asset; an unmatched name uses the generic banner.
        if (AppConfig.appNameCurrent.equals(AppConfig.collageMakerName)) {
            proBanner.setAnimation("animation_json/pro_youcollage_banner.json");
        } else if (AppConfig.appNameCurrent.equals(AppConfig.photoEditorName)) {
            proBanner.setAnimation("animation_json/pro_pohotoeditor_banner.json");
        } else if (AppConfig.appNameCurrent.equals(AppConfig.inSquareName)) {
            proBanner.setAnimation("animation_json/pro_insquare_banner.json");
        } else if (AppConfig.appNameCurrent.equals(AppConfig.collagePlayName)) {
            proBanner.setAnimation("animation_json/pro_banner_collage_play.json");
        } else if (AppConfig.appNameCurrent.equals(AppConfig.xCollageName)) {
            proBanner.setAnimation("animation_json/pro_banner_x_collage.json");
        } else {
            proBanner.setAnimation("animation_json/pro_banner.json");
        }


        View pro_icon_1 = findViewById(ViewIds.proIcon);
        TextView pro_icon_2 = findViewById(ViewIds.proIconText);
        pro_icon_2.setText(getString(StringRes.proLabel));
        pro_icon_2.setTypeface(AppConfig.textTypeface);
        //訂閱判斷
        if (SubscriptionManager.getInstance().getConfig().isProIconEnabled()) {
            pro_icon_2.setVisibility(View.VISIBLE);
            pro_icon_1.setVisibility(View.VISIBLE);
        } else {
            pro_icon_2.setVisibility(View.GONE);
            pro_icon_1.setVisibility(View.GONE);
        }

        RelativeLayout unlock_pro = findViewById(ViewIds.unlockPro);
        TextView unlockText = (TextView) findViewById(ViewIds.unlockProText);
        unlockText.setTypeface(AppConfig.textTypeface);
        // The unlock banner is shown only when unlock is enabled, the user is not pro and the
        // current app is not AppConfig.xCollageName; every other combination hides it.
        if (AppConfig.isUnlockProEnabled()) {
            if (!ProChecker.isPro(this)) {
                if (AppConfig.appNameCurrent.equals(AppConfig.xCollageName)) {
                    unlock_pro.setVisibility(View.GONE);
                } else {
                    unlock_pro.setVisibility(View.VISIBLE);
                }
            } else {
                unlock_pro.setVisibility(View.GONE);
            }
        } else {
            unlock_pro.setVisibility(View.GONE);
        }


        cancelButton = findViewById(ViewIds.cancelButton);
        adjustBarContainer = findViewById(ViewIds.adjustBarContainer);
        ViewHelper.blockTouch(adjustBarContainer);
        bottomBar = (RelativeLayout) findViewById(ViewIds.bottomBar);
        previewContainer = (RelativeLayout) findViewById(ViewIds.previewContainer);
        toggleButton = findViewById(ViewIds.toggleButton);
        resultImage = findViewById(ViewIds.resultImage);
        previewView = (GPUImageView) findViewById(ViewIds.previewView);

        Logger.log(adjustFilter == null);
        // A FilterState left from an earlier session restores items, type and strength; with a new
        // one adjustItems stays as it was, and initadjustlist later builds defaults if it is null.
        if (adjustFilter == null) {
            adjustFilter = new FilterState();
        } else {
            adjustItems = adjustFilter.getAdjustItems();
            filterType = adjustFilter.getFilterType();
            adjustProgress = adjustFilter.getStrength();
        }

        // The filter tab starts checked, matching currentTab's initial value.
        filterTabButton.setCheck(true);
        adjustTabButton.setCheck(false);
        bindListeners();
    }


    @Override
    protected boolean isNeedGetHole() {
        return true;
    }

    /**
     * Only the pro request and result code pair is handled: statusChanged is flagged, and if the
     * user is now pro the unlock prompt is hidden and confirm shown again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConfig.proRequestCode && resultCode == AppConfig.proResultCode) {
            ProChecker.statusChanged = true;
            if (ProChecker.isPro(this)) {
                showUnlockView(false, 0);
                confirmButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Extras are read before init and initData: loadSourceBitmap branches on isOpenPic and
     * setupFilterViews later uses filterPos.
     */
    @Override
    @Subscribe
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.adjustFilterActivity);
        getWindow().setNavigationBarColor(getColor(ColorResIds.navigationBarColor));
        isOpenPic = getIntent().getBooleanExtra("isOpenpic", false);
        isMagicMode = getIntent().getBooleanExtra("key_magic", false);
        filterPos = getIntent().getIntExtra("filterPos", 0);

        init();
        initData();
    }

    /**
     * Logs a Filter analytics event with FilterListView.FILTER_TAG for the current user; a failure
     * is printed and does not stop teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            String user = Analytics.getUserId(AppConfig.statsPath);
            Analytics.logEvent(user, Analytics.EventType.Filter.toString(), FilterListView.FILTER_TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the default list when none exists, otherwise re-applies the existing values to the
     * filters; returns the list, which the callers here ignore.
     */
    private List initadjustlist() {
        if (adjustItems == null) {
            adjustItems = LayoutItem.createDefaultList();
        } else {
            setFilter();
        }
        return adjustItems;
    }

    /**
     * Linear map of a percentage onto start..end: range(25, 0f, 1f) = 0.25f and range(50, -1f, 1f)
     * = 0f. Values outside 0..100 extrapolate past the ends rather than clamp.
     */
    public static float range(final int percentage, final float start, final float end) {
        return (end - start) * percentage / 100.0f + start;
    }

    /**
     * Copies each adjustment item's value, by fixed index, into the matching filter of
     * adjustFilter. Shadows, sharpness and temperature take the raw item value; the others pass
     * through FilterValues conversions. Fade at 5 is applied after vignette at 6. Returns early
     * while adjustItems is null and creates the FilterState if needed, but it uses previewView, so
     * it cannot run before init.
     */
    private void setFilter() {
        if (adjustItems == null) {
            return;
        }
        if (adjustFilter == null) {
            adjustFilter = new FilterState();
        }
        //亮度
        adjustFilter.getBrightnessFilter().setBrightness(FilterValues.toBrightness((((LayoutItem) adjustItems.get(0)).getValue())));
        //对比度
        adjustFilter.getContrastFilter().setContrast(FilterValues.toContrast((((LayoutItem) adjustItems.get(1)).getValue())));
        //饱合度
        adjustFilter.getSaturationFilter().setSaturation(FilterValues.toSaturation((((LayoutItem) adjustItems.get(2)).getValue())));
        //高光
        adjustFilter.getHighlightFilter().setHighlights(FilterValues.toHighlight(((LayoutItem) adjustItems.get(3)).getValue()));
        //阴影
        adjustFilter.getShadowFilter().setShadows((((LayoutItem) adjustItems.get(4)).getValue()));
        //暗角
        adjustFilter.getVignetteFilter().setVignette(FilterValues.toVignette(((LayoutItem) adjustItems.get(6)).getValue()), 2);
        //调节淡出滤波器的颜色组成
        FilterValues.applyFade(adjustFilter.getFadeFilter(), ((LayoutItem) adjustItems.get(5)).getValue());
        //颗粒
        FilterValues.applyGrain(adjustFilter.getGrainFilter(), ((LayoutItem) adjustItems.get(7)).getValue());
        //锐化
        adjustFilter.getSharpenFilter().setSharpness(((LayoutItem) adjustItems.get(8)).getValue());
        //色温
        adjustFilter.getTemperatureFilter().setTemperature(((LayoutItem) adjustItems.get(9)).getValue());
        //红绿蓝
        adjustFilter.getRgbFilter().setRed(FilterValues.toGain(((LayoutItem) adjustItems.get(10)).getValue()));
        adjustFilter.getRgbFilter().setGreen(FilterValues.toGain(((LayoutItem) adjustItems.get(11)).getValue()));
        adjustFilter.getRgbFilter().setBlue(FilterValues.toGain(((LayoutItem) adjustItems.get(12)).getValue()));
        // One render after all filters are updated, so a single frame shows every change.
        previewView.requestRender();
    }


    /**
     * Opens a bar for adjustment item x when no bar is showing; a tap while one exists is ignored.
     * Items with max 200 are centred: the label shows half the raw value, e.g. raw 60 reads 30,
     * and raw values from -2 to 2 snap to 0. Each drag step writes the value and calls setFilter
     * for a live preview; enter commits it as savedValue and cancel restores savedValue. x must be
     * the item's index in adjustItems, since cancel writes through adjustItems.get(x).
     */
    public void AdjustClick(final int x, LayoutItem item_) {
        Logger.log(x + " " + item_.getName() + " " + (adjustBar == null));
        if (adjustBar == null) {
            adjustBar = new AdjustBar(AppConfig.appContext);
            adjustBar.setVisibility(View.INVISIBLE);
            adjustBarContainer.addView(adjustBar);

            adjustBar.getAdjust_seek_bar().setCenterrect(true);
            // Indices 2, 4 and 6 to 8 hand a lookup bitmap to the seek bar through
            // setSpecialBitmap, creating it on first use; every other index turns that mode off.
            if (x == 2) {
                if (lookupBitmapC == null) {
                    lookupBitmapC = CpuInfo.createBitmap(0);
                }
                adjustBar.getAdjust_seek_bar().setSpecialBitmap(true, lookupBitmapC);
            } else if (x == 4) {
                if (lookupBitmapB == null) {
                    lookupBitmapB = CpuInfo.createBitmap(1);
                }
                adjustBar.getAdjust_seek_bar().setSpecialBitmap(true, lookupBitmapB);
            } else if (x == 6 || x == 7 || x == 8) {
                //锐化 暗角 颗粒特殊处理
                if (lookupBitmapA == null) {
                    lookupBitmapA = CpuInfo.createBitmap(2);
                }
                adjustBar.getAdjust_seek_bar().setSpecialBitmap(true, lookupBitmapA);
            } else {
                adjustBar.getAdjust_seek_bar().setSpecial(false);
            }

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adjustBar != null) {
                        adjustBar.setVisibility(View.VISIBLE);
                        adjustBar.clearAnimation();
                        Animation translateAnimation = new TranslateAnimation(
                                Animation.ABSOLUTE,
                                0f,
                                Animation.ABSOLUTE,
                                0f,
                                Animation.ABSOLUTE,
                                adjustBar.getHeight(),
                                Animation.ABSOLUTE,
                                0f);
                        translateAnimation.setDuration(300);
                        adjustBar.startAnimation(translateAnimation);
                    }
                }
            }, 10);
            final LayoutItem item = item_;
            if (item.getMax() == 200) {
                adjustBar.setRightdian(true);
            } else {
                adjustBar.setRightdian(false);
            }

            // -1 marks an item never set: the bar starts at the item's default value and its label
            // reads 0.
            if (item.getValue() == -1) {
                adjustBar.setProgress(item.getDefaultValue());
                adjustBar.setValueText(0);
            } else {
                // Max 200 items keep the bar's own max; others set the bar max to the item max
                // first.
                if (item.getMax() == 200) {
                    adjustBar.setValueText(item.getValue() / 2);
                    adjustBar.setProgress(item.getValue());
                } else {
                    adjustBar.setmax(item.getMax());
                    adjustBar.setValueText(item.getValue());
                    adjustBar.setProgress(item.getValue());
                }
            }
            adjustBar.setCentertv(item.getName());
            adjustBar.setAdjust_seek_bar(new SeekBarView.OnSeekListener() {
                @Override
                public void onProgress(int i) {
                    if (item.getMax() == 200) {
                        // snap values near the centre to zero
                        if (-3 < i && i < 3) {
                            adjustBar.setProgress(0);
                            i = 0;
                        }
                        adjustBar.setValueText(i / 2);
                    } else {
                        adjustBar.setValueText(i);
                    }
                    // changed is true for any value other than the default, recomputed on every
                    // step.
                    if (i != item.getDefaultValue()) {
                        item.setChanged(true);
                    } else {
                        item.setChanged(false);
                    }
                    item.setValue(i);
                    Logger.log(adjustItems.indexOf(item));
                    setFilter();
                }

                @Override
                public void onFinished(int i) {

                }
            });


            adjustBar.setBtn_adjust_enter(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isAnimating) {
                        return;
                    }
                    // savedValue is what cancel returns to, now and on later opens, since the item
                    // stays in adjustItems.
                    item.setSavedValue(item.getValue());
                    // An item still at -1 is not flagged and the list is not refreshed; otherwise
                    // the flag is set and the list refreshed, with refresh failures only printed.
                    if (item.getValue() != item.getDefaultValue()) {
                        if (item.getValue() != -1) {
                            item.setChanged(true);
                            try {
                                adjustListView.refresh();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        item.setChanged(false);
                        try {
                            adjustListView.refresh();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    hidefor200();
                }
            });

            adjustBar.setBtn_adjust_cancel(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isAnimating) {
                        return;
                    }
                    //恢复
                    if (item.getSavedValue() != item.getDefaultValue()) {
                        if (item.getSavedValue() != -1) {
                            ((LayoutItem) adjustItems.get(x)).setChanged(true);
                            try {
                                adjustListView.refresh();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        ((LayoutItem) adjustItems.get(x)).setChanged(false);
                        try {
                            adjustListView.refresh();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // setFilter only re-runs when the live value drifted from savedValue; the
                    // value is written back in both cases.
                    if (item.getValue() != item.getSavedValue()) {
                        ((LayoutItem) adjustItems.get(x)).setValue(item.getSavedValue());
                        setFilter();
                    } else {
                        ((LayoutItem) adjustItems.get(x)).setValue(item.getSavedValue());
                    }
                    hidefor200();

                }
            });

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * firstResume limits list setup to the first resume; it is cleared only inside the posted
     * runnable, after layoutPreview.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            setupFilterViews();
            previewContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    layoutPreview();
                    firstResume = false;
                }
            }, 50);
        }
    }

    /**
     * True until the first posted layout in onResume has run.
     */
    boolean firstResume = true;

    /**
     * Back closes the innermost layer first: an open adjustment bar, then a visible colour
     * chooser, then the screen. Only leaving the screen by back while isOpenPic is false clears
     * the list, type and shared FilterState. Other keys get default handling; back always returns
     * true.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }

        if (adjustBar != null && adjustBar.getVisibility() == View.VISIBLE) {
            hidefor200();
        } else if (chooseColorView != null && chooseColorView.getVisibility() == View.VISIBLE) {
            toggleBottomBar();
        } else {
            if (!isOpenPic) {
                adjustItems = null;
                filterType = GpuFilterType.NOFILTER;
                adjustFilter = null;
            }
            finish();
        }
        return true;
    }

    /**
     * Toggles the bottom bar and the colour chooser with the same handler; back uses this to close
     * the chooser.
     */
    public void toggleBottomBar() {
        ViewUtils.toggle(bottomBar, handler);
        ViewUtils.toggle(chooseColorView, handler);
    }

    /**
     * Slides the current bar down by its height over 300 ms, then removes it and nulls adjustBar,
     * which lets AdjustClick and addAdjustLayout build a new one. isAnimating is true while the
     * slide runs. If setting up or starting the animation throws, the bar is removed at once
     * instead.
     */
    public void hidefor200() {
        if (adjustBar == null) {
            return;
        }
        try {
            Animation translateAnimation = new TranslateAnimation(
                    Animation.ABSOLUTE,
                    0f,
                    Animation.ABSOLUTE,
                    0f,
                    Animation.ABSOLUTE,
                    0f,
                    Animation.ABSOLUTE,
                    adjustBar.getHeight());
            translateAnimation.setDuration(300);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isAnimating = false;
                    if (adjustBar != null) {
                        adjustBar.setVisibility(View.GONE);
                        adjustBarContainer.removeView(adjustBar);
                        adjustBar = null;
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            adjustBar.startAnimation(translateAnimation);
        } catch (Exception e) {
            e.printStackTrace();
            isAnimating = false;
            if (adjustBar == null) {
                return;
            }
            adjustBar.setVisibility(View.GONE);
            adjustBarContainer.removeView(adjustBar);
            adjustBar = null;
        }
    }

    @Override
    protected void paddingRootView() {
        super.paddingRootView();
        StatusBarUtil.setStatusBarStyle(this, false, true);
        StatusBarUtil.setStatusBarColor(this, ColorResIds.statusBarColor);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        // A height of 0 falls back to 42 dp before the spacer view is padded.
        if (statusBarHeight == 0) {
            statusBarHeight = AppConfig.dp2px(42.0f);
        }
        View paddingStatusBarView = findViewById(ViewIds.statusBarPadding);
        paddingStatusBarView.setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * The logo and unlock prompt share one visibility. The margin argument is used only when
     * showing: the prompt's bottom margin becomes margin plus 12 dp, so callers pass pixels, as
     * selectFilter does with dp2px(170).
     */
    public void showUnlockView(boolean isShow, int margin) {
        logoView.setVisibility(isShow ? View.VISIBLE : View.GONE);


        if (isShow) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    unlockView.getLayoutParams();
            params.setMargins(0, 0, 0, margin + com.blankj.utilcode.util.SizeUtils.dp2px(12));
            unlockView.setLayoutParams(params);
        }
        unlockView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Forwards adapter taps to AdjustClick, with the adapter position used as the index into
     * adjustItems.
     */
    public class AdjustClickListener implements AdjustAdapter.OnItemClickListener {
        @Override
        public void onClick(int position, LayoutItem item) {
            AdjustClick(position, item);
        }
    }

    /**
     * Casts the selected item to FilterSource before selectFilter; any other BitmapSource type
     * would throw ClassCastException.
     */
    public class FilterSelectListener implements FilterListView.FilterListener {
        @Override
        public void resourceFilterChanged(BitmapSource item, String tag, int type, int pos) {
            Logger.log("resourceFilterChanged pos " + pos + "  type = " + tag);
            selectFilter((FilterSource) item, pos);
        }
    }
}
