/*
 * Lets the user apply a preset filter to the bitmap in AppConfig.editingBitmap, or tune eleven
 * colour adjustments on it, then writes the result to the file at AppConfig.adjustPicFileName. The
 * source is first saved to that path. Each preset pick or slider move reloads it from disk,
 * renders it through FilterRenderer, shows it in previewImage and keeps it in filteredBitmap. The
 * colour tab instead shows a GPUImageView whose filter group lives in the static filterParams and
 * takes its values from adjustItems through setFilter. onCreate loads tab names, the source and
 * the views; the first onResume builds the lists and, 50 ms later, sizes the preview and picks the
 * first tab.
 */
package mobi.alriro.module_gpuimage.activity;

import app.common.AppConfig;
import common.BitmapEffects;
import app.common.GpuFilterType;
import app.common.ViewHelper;
import app.common.ViewUtils;
import app.res.LayoutItem;
import app.res.StringRes;

import logging.Logger;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import midatix.github.com.base_libs.activity.base.BaseActivity;
import midatix.github.com.base_libs.view.SmartRadioButton;
import midatix.github.com.base_libs.view.adjustbar.AdjustBar;
import midatix.github.com.base_libs.view.adjustbar.SeekBarView;
import midatix.github.com.base_libs.view.bubbleSeekbar.BubbleSeekBar;

import bitmapstore.BitmapSaver;
import bitmap.BitmapLoader2;

import pro.ProChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adjustview.AdjustListAdapter;
import adjustview.ColorAdjustListView;
import gpuimage.FilterSettings;
import gpuimage.FilterValues;
import gpuimage.FilterRenderer;
import filterres.FilterItem;
import filterview.FilterListView;
import filterview.ResourceFilterView;
import gpuimage.ViewIds;
import gpuimage.DrawableIds;
import gpuimage.LayoutIds;

import mobi.alriro.module_gpuimage.lib.filter.gpu.GPUFilterFactory;
import mobi.alriro.module_gpuimage.lib.filter.gpu.GPUImageView;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.advance.GPUImageSmoothToonFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.advance.GPUImageToonFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.core.GPUImage;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.spe.GPUImageEdgeFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.spe.GPUImageGlitchFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.spe.GPUImageMosaicFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.spe.GPUImageMosaiccircleFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.spe.GPUImageShakeFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.spe.GPUImageSouloutFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.spe.GPUImageWaveFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.spe.GPUImageZoomBlurFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.spe.GPUImagegegeFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.normal.GPUImageSobelEdgeDetection;
import mobi.alriro.module_gpuimage.lib.filter.gpu.xin.GPUImageBulgeDistortionFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.xin.GPUImageGlassSphereFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.xin.GPUImageSphereRefractionFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.xin.GPUImageSwirlFilter;
import mobi.alriro.module_gpuimage.lib.filter.listener.OnPostFilteredListener;

import org.greenrobot.eventbus.EventBus;

import resource.BitmapSource;

/**
 * Screen for picking a filter preset or tuning colour adjustments on the bitmap in
 * AppConfig.editingBitmap; the result is written back to AppConfig.adjustPicFileName on
 * confirm. filterParams and titleText are static, so they outlive the activity, and every exit
 * path sets filterParams to null so the next screen starts fresh.
 */
public class QuickLiteAdjustFilterActivity extends BaseActivity {

    /**
     * Static, so it outlives the activity. When it is non-null and the app is not the squareQuick
     * variant, init restores adjustItems, selectedFilterType and the strength from it; otherwise
     * init replaces it with a new FilterSettings.
     */
    public static FilterSettings filterParams;
    /**
     * LayoutItem entries that setFilter reads by index: 0 brightness, 1 contrast, 2 saturation, 3
     * exposure, 4 hue, 5 vignette, 6 temperature, 7 tint, 8 red, 9 green, 10 blue. When it is
     * null, initadjustlist builds a fresh list. applyFilterResource nulls it on every new preset,
     * which drops earlier colour edits.
     */
    public ArrayList adjustItems;
    public static String titleText;
    /**
     * Set to true when a colour adjustment is confirmed in the adjust bar, and back to false when
     * a preset is picked. It decides whether captureAdjustedBitmap renders a snapshot and whether
     * saveAndFinish applies the GL filter group.
     */
    public boolean hasAdjusted;
    ImageView previewImage;
    /**
     * Preview shown after leaving the colour tab. It is the GL filter rendered off-screen onto the
     * preset result, or that source itself when the GL view has no filter.
     */
    public Bitmap snapshotBitmap;
    /**
     * Latest preset render; for the gege type it is taken after the extra BitmapEffects pass. It
     * is the input for the GL view on the colour tab and for the save. When it is null,
     * originalBitmap is used instead.
     */
    public Bitmap filteredBitmap;
    public ImageView touchPreviewButton;
    public ImageView touchPreviewImage;
    public ImageView compareButton;
    GPUImageView gpuImageView;
    public RelativeLayout adjustContainer;
    public SmartRadioButton resourceTabButton;
    /**
     * Label shown in the middle of the preset slider. The list listeners set it from the tapped
     * item before applyFilterResource runs.
     */
    public String centerText;
    public LinearLayout tabLayoutView;
    public ResourceFilterView resourceFilterView;
    /**
     * List position of the current preset. It is compared with the new position to tell a repeat
     * tap, which opens the slider, from a new pick.
     */
    public int currentFilterIndex;
    /**
     * Slider value for presets that have no static progress field of their own. range() turns it
     * into GPUImageFilter.intensity, so 100 maps to 1.0. It is reset to 100 whenever a new preset
     * is picked.
     */
    private int currentProgress;
    /**
     * Restored from filterParams in init and set back to NOFILTER when back closes the screen.
     */
    public GpuFilterType selectedFilterType = GpuFilterType.NOFILTER;
    /**
     * Starts at -1 so the first switchTab call never matches the current tab and always runs.
     */
    private int currentTab = -1;
    /**
     * Values for currentTab. TAB_RESOURCE is the panel shown by resourceFilterView.
     */
    private int TAB_ADJUST = 0, TAB_COLOR = 1, TAB_RESOURCE = 2;
    private FilterListView filterListView;
    private SmartRadioButton colorTabButton;
    private SmartRadioButton adjustTabButton;
    private View confirmButton;
    private View cancelButton;
    private View toggleButton;
    private ColorAdjustListView colorAdjustList;
    private View colorChooseView;
    private RelativeLayout previewContainer;
    private RelativeLayout tabLayout;
    private RelativeLayout contentLayout;
    /**
     * Passed to ViewUtils.toggleVisibility when the bottom panels are toggled.
     */
    private Handler handler = new Handler();
    private Bitmap originalBitmap;
    private AdjustBar adjustBar;
    /**
     * -1 means no width has been recorded yet, so loadSourceBitmap stores the source width only
     * the first time.
     */
    private int originalWidth = -1;
    /**
     * File the source is saved to on entry and reloaded from before each preset render. The final
     * result overwrites it on confirm.
     */
    private String imagePath;
    /**
     * Read from the "need_open_adjust" extra. When it is true, the first tab shown is the colour
     * tab instead of the preset tab.
     */
    private boolean openAdjustOnStart = false;
    /**
     * True while the slide-out animation of hidefor200 runs. During that time the confirm and
     * cancel buttons of a colour slider ignore clicks.
     */
    private boolean animating = false;
    /**
     * Throttle for preset slider drags: after one change is applied, further changes are dropped
     * for 100 ms.
     */
    private boolean canSeekProgress = true;
    /**
     * Preset item last picked. Its filter type selects which static progress field the slider
     * reads and writes, so it must be set before showAdjustBar or applyProgress runs.
     */
    FilterItem currentFilter;
    /**
     * Track backgrounds for the saturation, hue and colour sliders. AdjustClick decodes each on
     * first use and keeps it for later openings.
     */
    Bitmap colorBarBitmap, hueBarBitmap, saturationBarBitmap;
    /**
     * Eight display names matching adjustItems indices 0 to 7. Red, green and blue are reached
     * through the colour chooser instead.
     */
    private List tabNames;
    /**
     * Makes the panel building in onResume happen once.
     */
    boolean firstResume = true;


    /**
     * Builds the preset strength slider, but only when no adjust bar exists; otherwise the call
     * does nothing. Cancel restores the strength the bar opened with, and confirm keeps the last
     * applied value.
     */
    private void showAdjustBar() {

        if (adjustBar == null) {

            adjustBar = new AdjustBar(getApplicationContext());
            adjustBar.useBubbleSeekBar();
            adjustBar.seekBarLayout.setVisibility(View.GONE);
            adjustBar.setVisibility(View.INVISIBLE);
            adjustContainer.addView(adjustBar);

            // The bar is added invisible; 10 ms later it is shown and slid up from its own height
            // over 300 ms. The delay gives the new view a chance to be laid out so getHeight() has
            // a value.
            Handler hideHandler = new Handler();
            hideHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adjustBar != null) {
                        adjustBar.setVisibility(View.VISIBLE);
                        adjustBar.clearAnimation();
                        Animation mShowAction = new TranslateAnimation(0, 0, adjustBar.getHeight(), 0);
                        mShowAction.setDuration(300);
                        adjustBar.startAnimation(mShowAction);
                    }

                }
            }, 10);

            // Strength at the moment the bar opens, read from the static field of the matching
            // filter class; cancel returns to it. For a Mosaic preset it comes from
            // GPUImageMosaicFilter.progress. Any type not listed here falls back to
            // currentProgress.
            final int progress;
            if (currentFilter.getFilterType() == GpuFilterType.Glitch) {
                adjustBar.setProgress200(GPUImageGlitchFilter.progress);
                progress = GPUImageGlitchFilter.progress;
            } else if (currentFilter.getFilterType() == GpuFilterType.ShakeRGB) {
                // The four Shake variants share the single static GPUImageShakeFilter.progress, so
                // a strength set on one is what the others open with.
                adjustBar.setProgress200(GPUImageShakeFilter.progress);
                progress = GPUImageShakeFilter.progress;
            } else if (currentFilter.getFilterType() == GpuFilterType.ShakeGB) {
                adjustBar.setProgress200(GPUImageShakeFilter.progress);
                progress = GPUImageShakeFilter.progress;
            } else if (currentFilter.getFilterType() == GpuFilterType.ShakeRB) {
                adjustBar.setProgress200(GPUImageShakeFilter.progress);
                progress = GPUImageShakeFilter.progress;
            } else if (currentFilter.getFilterType() == GpuFilterType.ShakeRG) {
                adjustBar.setProgress200(GPUImageShakeFilter.progress);
                progress = GPUImageShakeFilter.progress;
            } else if (currentFilter.getFilterType() == GpuFilterType.Soulout) {
                adjustBar.setProgress200(GPUImageSouloutFilter.progress);
                progress = GPUImageSouloutFilter.progress;
            } else if (currentFilter.getFilterType() == GpuFilterType.Wave) {
                adjustBar.setProgress200(GPUImageWaveFilter.progress);
                progress = GPUImageWaveFilter.progress;
            } else if (currentFilter.getFilterType() == GpuFilterType.Mosaic) {
                adjustBar.setProgress200(GPUImageMosaicFilter.progress);
                progress = GPUImageMosaicFilter.progress;
            } else if (currentFilter.getFilterType() == GpuFilterType.Mosaiccircle) {
                adjustBar.setProgress200(GPUImageMosaiccircleFilter.progress);
                progress = GPUImageMosaiccircleFilter.progress;
            } else if (currentFilter.getFilterType() == GpuFilterType.Cartoon) {
                adjustBar.setProgress200(GPUImageToonFilter.progress);
                progress = GPUImageToonFilter.progress;
            } else if (currentFilter.getFilterType() == GpuFilterType.Cartoon2) {
                adjustBar.setProgress200(GPUImageSmoothToonFilter.progress);
                progress = GPUImageSmoothToonFilter.progress;
            } else if (currentFilter.getFilterType() == GpuFilterType.Vortex) {
                adjustBar.setProgress200(GPUImageSwirlFilter.progress);
                progress = GPUImageSwirlFilter.progress;
            } else if (currentFilter.getFilterType() == GpuFilterType.unVortex) {
                // The reversed variants (unVortex here, unBulge below) keep their strength in
                // reverseProgress on the same class, separate from the forward type.
                adjustBar.setProgress200(GPUImageSwirlFilter.reverseProgress);
                progress = GPUImageSwirlFilter.reverseProgress;
            } else if (currentFilter.getFilterType() == GpuFilterType.Bulge) {
                adjustBar.setProgress200(GPUImageBulgeDistortionFilter.progress);
                progress = GPUImageBulgeDistortionFilter.progress;
            } else if (currentFilter.getFilterType() == GpuFilterType.unBulge) {
                adjustBar.setProgress200(GPUImageBulgeDistortionFilter.reverseProgress);
                progress = GPUImageBulgeDistortionFilter.reverseProgress;
            } else if (currentFilter.getFilterType() == GpuFilterType.Sobel) {
                adjustBar.setProgress200(GPUImageSobelEdgeDetection.progress);
                progress = GPUImageSobelEdgeDetection.progress;
            } else if (currentFilter.getFilterType() == GpuFilterType.ZoomBlur) {
                adjustBar.setProgress200(GPUImageZoomBlurFilter.progress);
                progress = GPUImageZoomBlurFilter.progress;
            } else if (currentFilter.getFilterType() == GpuFilterType.GlassSphere) {
                adjustBar.setProgress200(GPUImageGlassSphereFilter.progress);
                progress = GPUImageGlassSphereFilter.progress;
            } else if (currentFilter.getFilterType() == GpuFilterType.Sphere) {
                adjustBar.setProgress200(GPUImageSphereRefractionFilter.progress);
                progress = GPUImageSphereRefractionFilter.progress;
            } else if (currentFilter.getFilterType() == GpuFilterType.gege) {
                adjustBar.setProgress200(GPUImagegegeFilter.progress);
                progress = GPUImagegegeFilter.progress;
            } else if (currentFilter.getFilterType() == GpuFilterType.test) {
                adjustBar.setProgress200(GPUImageEdgeFilter.progress);
                progress = GPUImageEdgeFilter.progress;
            } else {
                // For types without a dedicated field; applyFilterResource resets currentProgress
                // to 100 on each new preset.
                adjustBar.setProgress200(currentProgress);
                progress = currentProgress;
            }

            adjustBar.setCentertv(centerText);

            adjustBar.setAdjust_seek_bar200(new BubbleSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

                    // After a change is accepted, later ones are dropped until the 100 ms timer
                    // clears the flag, so at most one change is rendered per window.
                    if (!canSeekProgress) {
                        return;
                    }
                    canSeekProgress = false;
                    if (adjustBar != null) {
                        adjustBar.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                canSeekProgress = true;
                            }
                        }, 100);
                    }
                    applyProgress(i);
                }

                @Override
                public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {
                    // Applied without the throttle, so the position where the finger lifts is
                    // always rendered, even if it fell in a dropped window.
                    applyProgress(i);
                }

                @Override
                public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

                }
            });

            adjustBar.setBtn_adjust_cancel(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restores the strength captured when the bar opened, re-renders with it, and
                    // slides the bar out.
                    currentProgress = progress;
                    applyProgress(progress);
                    hidefor200();
                }
            });


            adjustBar.setBtn_adjust_enter(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The static field already holds the last applied strength, so confirm only
                    // hides the bar.
                    hidefor200();
                }
            });

        }

    }

    /**
     * Handles a tap on a preset from either list. A repeat tap on the current item opens the
     * strength slider, except at position 0 and for INVERT. A new item gets fresh adjustItems and
     * a reset filterParams, strength 100, and a render from the saved source into previewImage and
     * filteredBitmap.
     */
    private void applyFilterResource(FilterItem item, int pos) {
        // A new pick clears the throttle and the confirmed-adjustment flag, so saveAndFinish saves
        // the preset result unless a colour adjustment is confirmed again.
        canSeekProgress = true;
        hasAdjusted = false;

        FilterItem lastFilter = currentFilter;
        currentFilter = item;
        int lastIndex = currentFilterIndex;
        currentFilterIndex = pos;

        // Types whose name contains "TwoColorbit" are locked for users who are not pro. Confirm is
        // swapped for compareButton, whose click opens the pro page; onActivityResult swaps them
        // back after a purchase.
        if (item.getFilterType().toString().contains("TwoColorbit")) {
            if (!ProChecker.isPro(this)) {
                compareButton.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.GONE);
            } else {
                compareButton.setVisibility(View.GONE);
                confirmButton.setVisibility(View.VISIBLE);
            }
        } else {
            compareButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
        }
        // A repeat tap needs both the same position and the same item object.
        if (currentFilterIndex == lastIndex && lastFilter == currentFilter) {
            if (pos == 0 || item.getFilterType() == GpuFilterType.INVERT) {
                return;
            } else {
                showAdjustBar();
            }
        } else {
            // Nulling first makes initadjustlist build a new default list rather than reapply the
            // old values.
            adjustItems = null;
            initadjustlist();
            if (filterParams == null) {
                filterParams = new FilterSettings();
            }
            // reset followed by setFilter loads the new list's values into the filter group and
            // asks the GL view to redraw.
            filterParams.reset();
            setFilter();
            if (colorAdjustList != null) {
                colorAdjustList.setList(adjustItems);
            }
            currentProgress = 100;
            // Reads the file written in loadSourceBitmap, so each preset starts from the unedited
            // source, not from the previous preset's result.
            final Bitmap bitmap = BitmapSaver.load(imagePath);
            FilterRenderer.applyFilter(getApplicationContext(), bitmap, currentFilter.getFilterType(), new OnPostFilteredListener() {
                @Override
                public void postFiltered(final Bitmap filteredBitmap) {
                    // The gege type gets an extra BitmapEffects.apply pass with argument 4 on top
                    // of the GL render. That processed bitmap is the one shown and saved.
                    if (currentFilter.getFilterType() == GpuFilterType.gege) {
                        Bitmap b = BitmapEffects.apply(QuickLiteAdjustFilterActivity.this, filteredBitmap, 4, false);
                        previewImage.setImageBitmap(b);
                        QuickLiteAdjustFilterActivity.this.filteredBitmap = b;
                    } else {
                        previewImage.setImageBitmap(filteredBitmap);
                        QuickLiteAdjustFilterActivity.this.filteredBitmap = filteredBitmap;
                    }
                }
            });
        }

    }





    /**
     * Listener for filterListView; it labels the slider with the item's getName(). The cast needs
     * every item the list reports to be a FilterItem.
     */
    public class FilterChangeListener implements FilterListView.Listener {
        @Override
        public void resourceFilterChanged(BitmapSource bitmapDrawer, String name, int color, int pos) {
            centerText = bitmapDrawer.getName();
            applyFilterResource((FilterItem) bitmapDrawer, pos);

        }

    }

    /**
     * Listener for resourceFilterView, attached only in the squareQuick variant; it labels the
     * slider with getShowText() instead of the name.
     */
    protected class SecondFilterChangeListener implements ResourceFilterView.Listener {

        @Override
        public void resourceFilterChanged(BitmapSource s, String managerName, int color, int pos) {

            centerText = s.getShowText();
            applyFilterResource((FilterItem) s, pos);

        }
    }

    /**
     * Writes the result to imagePath. On the colour tab, or once a colour adjustment has been
     * confirmed, the GL filter group is rendered onto the preset result (or the original if no
     * preset was applied). Otherwise the preset result is saved as it is. Errors are only logged,
     * so RESULT_OK and the EventBus notice are
     * still sent.
     */
    private void saveAndFinish() {
        try {
            // The colour tab hides previewImage, so it is shown again before the final bitmap is
            // set.
            previewImage.setVisibility(View.VISIBLE);
            // When the GL view has no filter, this branch writes nothing, and the file keeps the
            // source that loadSourceBitmap stored.
            if (currentTab == TAB_COLOR || hasAdjusted) {
                if (gpuImageView.getFilter() != null) {
                    GPUImage gpuImage = new GPUImage(getApplicationContext());
                    gpuImage.setImage(filteredBitmap == null ? originalBitmap : filteredBitmap);
                    gpuImage.setFilter(gpuImageView.getFilter());
                    Bitmap bitmap = gpuImage.getBitmapWithFilterApplied();
                    previewImage.setImageBitmap(bitmap);
                    BitmapSaver.save(imagePath, bitmap);
                    filterParams.setAdjustItems(adjustItems);
                }
            } else {
                BitmapSaver.save(imagePath, filteredBitmap);
            }
            // Cleared on success so the next opening builds new settings. If an exception is
            // thrown earlier, this line is skipped and filterParams stays set.
            filterParams = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        setResult(RESULT_OK, new Intent());
        // Notice for other screens: a map with "type" set to AppConfig.addFilterTag and "value"
        // set to true, posted on the default EventBus.
        Map<String, Object> map = new HashMap<>();
        map.put("type", AppConfig.addFilterTag);
        map.put("value", true);
        EventBus.getDefault().post(map);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Runs when leaving for the preset or resource tab. It bakes confirmed colour adjustments into
     * snapshotBitmap so the ImageView preview shows them. The snapshot is not copied into
     * filteredBitmap, so the next preset pick starts again from the file.
     */
    private void captureAdjustedBitmap() {
        if (hasAdjusted) {
            // The GL filter is rendered off-screen onto the same source the GL view shows.
            Bitmap source = filteredBitmap == null ? originalBitmap : filteredBitmap;
            snapshotBitmap = source;
            if (gpuImageView.getFilter() != null) {
                GPUImage gpuImage = new GPUImage(getApplicationContext());
                gpuImage.setImage(source);
                gpuImage.setFilter(gpuImageView.getFilter());
                snapshotBitmap = gpuImage.getBitmapWithFilterApplied();
                // The off-screen render destroys the shared filter; setting it again lets the GL
                // view draw it when the colour tab comes back.
                gpuImageView.setFilter(gpuImageView.getFilter());
            }
            previewImage.setImageBitmap(snapshotBitmap);
            Logger.log("获取调节后的bitmap");
        }
    }

    /**
     * Takes the bitmap to edit from AppConfig.editingBitmap. A null or recycled bitmap shows a
     * load-failed toast, clears filterParams and finishes. It must run before init, which hands
     * originalBitmap to the touch preview.
     */
    private void loadSourceBitmap() {
        contentLayout = (RelativeLayout) findViewById(ViewIds.contentLayout);
        Bitmap mc = AppConfig.editingBitmap;
        if (mc != null && !mc.isRecycled()) {
            originalBitmap = mc;
            if (originalWidth == -1) {
                originalWidth = originalBitmap.getWidth();
            }
        } else {
            Toast.makeText(this, getString(StringRes.loadFailed), Toast.LENGTH_SHORT).show();
            filterParams = null;
            finish();
            overridePendingTransition(0, 0);
        }

        // applyFilterResource and applyProgress reload the source from this file for every render.
        BitmapSaver.save(imagePath, mc);
    }

    /**
     * Sets the static titleText and the eight adjustment names in the index order setFilter uses.
     */
    private void initTabNames() {
        titleText = getResources().getString(StringRes.adjustTitle);
        tabNames = new ArrayList();
        tabNames.add(getResources().getString(StringRes.adjustBrightness));
        tabNames.add(getResources().getString(StringRes.adjustContrast));
        tabNames.add(getResources().getString(StringRes.adjustSaturation));
        tabNames.add(getResources().getString(StringRes.adjustExposure));
        tabNames.add(getResources().getString(StringRes.adjustHue));
        tabNames.add(getResources().getString(StringRes.adjustVignette));
        tabNames.add(getResources().getString(StringRes.adjustTemperature));
        tabNames.add(getResources().getString(StringRes.adjustTint));

    }

    /**
     * Builds the three bottom panels, each 96 dp high and added hidden to contentLayout; switchTab
     * later shows one at a time. Both filter lists are built from originalBitmap, so
     * loadSourceBitmap must have run.
     */
    private void setupFilterViews() {
        filterListView = new FilterListView(getApplicationContext(), originalBitmap);
        filterListView.setmListener(new FilterChangeListener());
        filterListView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (96 * AppConfig.density)));
        if (contentLayout == null) {
            contentLayout = (RelativeLayout) findViewById(ViewIds.contentLayout);
        }
        filterListView.setVisibility(View.GONE);
        contentLayout.addView(filterListView);
        // Always created because switchTab sets its visibility, but wired and added only in the
        // squareQuick variant; otherwise its tab button is hidden.
        resourceFilterView = new ResourceFilterView(getApplicationContext(), originalBitmap, true);
        if (AppConfig.appNameCurrent.equals(AppConfig.squareQuickName)) {
            resourceFilterView.setmListener(new SecondFilterChangeListener());
            resourceFilterView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) (96 * AppConfig.density)));
            resourceFilterView.setVisibility(View.GONE);
            contentLayout.addView(resourceFilterView);
        } else {
            resourceTabButton.setVisibility(View.GONE);
        }
        // If init restored adjustItems from filterParams, this call pushes those values into the
        // filter group; otherwise it builds the default list.
        initadjustlist();
        colorAdjustList = new ColorAdjustListView(getApplicationContext());
        colorAdjustList.setNameString(tabNames);
        colorAdjustList.setAdjustList(new AdjustItemClickListener(), adjustItems);
        // The chooser's red, green and blue buttons open the slider for items 8, 9 and 10, which
        // have no entry in tabNames.
        colorAdjustList.setChoosecolor(new ColorAdjustListView.ColorChooseListener() {
            @Override
            public void choosered() {
                AdjustClick(8, (LayoutItem) adjustItems.get(8));
            }

            @Override
            public void choosegreen() {
                AdjustClick(9, (LayoutItem) adjustItems.get(9));
            }

            @Override
            public void chooseblue() {
                AdjustClick(10, (LayoutItem) adjustItems.get(10));
            }
        });
        colorAdjustList.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (96 * AppConfig.density)));
        colorAdjustList.setVisibility(View.GONE);
        colorChooseView = colorAdjustList.getChoosecolorview();
        contentLayout.addView(colorAdjustList);
    }

    private void loadImagePath() {
        // imagePath must be set before loadSourceBitmap saves to it.
        imagePath = AppConfig.adjustPicFileName;
        loadSourceBitmap();
    }

    /**
     * Stores a preset strength and re-renders from the file at imagePath. Types with their own
     * static field get the raw value. All other types go through range() into the static
     * GPUImageFilter.intensity, which every filter shares: 100 gives 1.0 and 50 gives 0.5.
     */
    private void applyProgress(int value) {
        currentProgress = value;
        if (currentFilter.getFilterType() == GpuFilterType.Glitch) {
            GPUImageGlitchFilter.progress = value;
        } else if (currentFilter.getFilterType() == GpuFilterType.ShakeRGB) {
            GPUImageShakeFilter.progress = value;
        } else if (currentFilter.getFilterType() == GpuFilterType.ShakeGB) {
            GPUImageShakeFilter.progress = value;
        } else if (currentFilter.getFilterType() == GpuFilterType.ShakeRB) {
            GPUImageShakeFilter.progress = value;
        } else if (currentFilter.getFilterType() == GpuFilterType.ShakeRG) {
            GPUImageShakeFilter.progress = value;
        } else if (currentFilter.getFilterType() == GpuFilterType.Wave) {
            GPUImageWaveFilter.progress = value;
        } else if (currentFilter.getFilterType() == GpuFilterType.Soulout) {
            GPUImageSouloutFilter.progress = value;
        } else if (currentFilter.getFilterType() == GpuFilterType.Mosaic) {
            GPUImageMosaicFilter.progress = value;
        } else if (currentFilter.getFilterType() == GpuFilterType.Mosaiccircle) {
            GPUImageMosaiccircleFilter.progress = value;
        } else if (currentFilter.getFilterType() == GpuFilterType.Cartoon) {
            GPUImageToonFilter.progress = value;
        } else if (currentFilter.getFilterType() == GpuFilterType.Cartoon2) {
            GPUImageSmoothToonFilter.progress = value;
        } else if (currentFilter.getFilterType() == GpuFilterType.Vortex) {
            GPUImageSwirlFilter.progress = value;
        } else if (currentFilter.getFilterType() == GpuFilterType.unVortex) {
            GPUImageSwirlFilter.reverseProgress = value;
        } else if (currentFilter.getFilterType() == GpuFilterType.Bulge) {
            GPUImageBulgeDistortionFilter.progress = value;
        } else if (currentFilter.getFilterType() == GpuFilterType.unBulge) {
            GPUImageBulgeDistortionFilter.reverseProgress = value;
        } else if (currentFilter.getFilterType() == GpuFilterType.Sobel) {
            GPUImageSobelEdgeDetection.progress = value;
        } else if (currentFilter.getFilterType() == GpuFilterType.ZoomBlur) {
            GPUImageZoomBlurFilter.progress = value;
        } else if (currentFilter.getFilterType() == GpuFilterType.Sphere) {
            GPUImageSphereRefractionFilter.progress = value;
        } else if (currentFilter.getFilterType() == GpuFilterType.GlassSphere) {
            GPUImageGlassSphereFilter.progress = value;
        } else if (currentFilter.getFilterType() == GpuFilterType.gege) {
            GPUImagegegeFilter.progress = value;
        } else if (currentFilter.getFilterType() == GpuFilterType.test) {
            GPUImageEdgeFilter.progress = value;
        } else {
            GPUFilterFactory.createFilter(this, currentFilter.getFilterType());
            GPUImageFilter.intensity = range(value, 0.0f, 1.0f);
        }


        // The callback swaps in the new result, which also becomes the GL view's image the next
        // time the colour tab opens.
        Bitmap bitmap = BitmapSaver.load(imagePath);
        FilterRenderer.applyFilter(getApplicationContext(), bitmap, currentFilter.getFilterType(), new OnPostFilteredListener() {
            @Override
            public void postFiltered(Bitmap filteredBitmap) {
                previewImage.setImageBitmap(filteredBitmap);
                QuickLiteAdjustFilterActivity.this.filteredBitmap = filteredBitmap;
            }
        });

        // Skipped once the bar has been removed.
        if (adjustBar != null) {
            adjustBar.setValueText(value);
        }
    }

    private void bindClickListeners() {
        // Confirm saves and closes through saveAndFinish, which also sends RESULT_OK.
        ViewHelper.addClickEffect(confirmButton);
        ViewHelper.addClickEffect(cancelButton);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndFinish();
            }
        });
        // compareButton stands in for confirm on locked presets. The result of the pro page comes
        // back in onActivityResult.
        compareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppConfig.openProPage(QuickLiteAdjustFilterActivity.this);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel calls no setResult, so the caller gets RESULT_CANCELED; the static
                // settings are cleared as well.
                finish();
                filterParams = null;
                overridePendingTransition(0, 0);
            }
        });

        colorTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(TAB_COLOR);
            }
        });
        adjustTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(TAB_ADJUST);
            }
        });
        resourceTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(TAB_RESOURCE);
            }
        });

        // Shows or hides the tab bar and the colour chooser together.
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBottomPanels();
            }
        });
    }

    /**
     * Sizes the GL view to fit the source inside previewContainer without distortion. With a
     * 1080×1500 container (ratio 0.72) and a 4000×3000 image (ratio 1.33), the image is wider:
     * width stays 1080 and height becomes 1080 / 1.333 = 810. The container must already be
     * measured, so onResume calls this after a delay.
     */
    private void layoutPreview() {
        if (originalBitmap != null) {
            float imageRatio = (float) originalBitmap.getWidth() / (float) originalBitmap.getHeight();
            float layoutRatio = (float) previewContainer.getWidth() / (float) previewContainer.getHeight();
            RelativeLayout.LayoutParams previewLayoutParams = (RelativeLayout.LayoutParams) gpuImageView.getLayoutParams();
            previewLayoutParams.width = previewContainer.getWidth();
            previewLayoutParams.height = previewContainer.getHeight();
            if (imageRatio > layoutRatio) {
                previewLayoutParams.height = (int) ((float) previewLayoutParams.width / imageRatio);
            } else if (imageRatio < layoutRatio) {
                previewLayoutParams.width = (int) ((float) previewLayoutParams.height * imageRatio);
            }
            gpuImageView.setLayoutParams(previewLayoutParams);
            gpuImageView.setImage(originalBitmap);
            gpuImageView.setVisibility(View.VISIBLE);
            // Attaches the shared filter group so the colour adjustments in filterParams render on
            // the GL view.
            if (filterParams != null) {
                gpuImageView.setFilter(filterParams.getFilterGroup());
            }
        }

    }

    /**
     * Shows one bottom panel and moves the check mark; a tap on the current tab is ignored.
     * Leaving for the preset or resource tab first snapshots the colour adjustments into
     * previewImage.
     */
    private void switchTab(int index) {

        if (index == currentTab) {
            return;
        }

        if (index == TAB_ADJUST) {
            captureAdjustedBitmap();
            previewImage.setVisibility(View.VISIBLE);
            // filterListView is null until setupFilterViews has run; after that, the three panels
            // are toggled together.
            if (filterListView != null) {
                filterListView.setVisibility(View.VISIBLE);
                colorAdjustList.setVisibility(View.GONE);
                resourceFilterView.setVisibility(View.GONE);
            }
            adjustTabButton.setCheck(true);
            colorTabButton.setCheck(false);
            resourceTabButton.setCheck(false);
        } else if (index == TAB_COLOR) {

            // show gpu image view
            if (filteredBitmap != null) {
                Logger.log("设置新的调节原图片");
                // Feeds the latest preset result to the GL view so colour adjustments stack on top
                // of the preset. Without one, the view keeps the originalBitmap set in
                // layoutPreview.
                gpuImageView.setImage(filteredBitmap);
                gpuImageView.requestRender();
            }
            // Hiding the ImageView leaves the GL view as the visible preview.
            previewImage.setVisibility(View.GONE);
            if (filterListView != null) {
                colorAdjustList.setVisibility(View.VISIBLE);
                filterListView.setVisibility(View.GONE);
                resourceFilterView.setVisibility(View.GONE);
            }
            adjustTabButton.setCheck(false);
            colorTabButton.setCheck(true);
            resourceTabButton.setCheck(false);
        } else if (index == TAB_RESOURCE) {

            captureAdjustedBitmap();
            previewImage.setVisibility(View.VISIBLE);
            if (filterListView != null) {
                colorAdjustList.setVisibility(View.GONE);
                filterListView.setVisibility(View.GONE);
                resourceFilterView.setVisibility(View.VISIBLE);
            }
            adjustTabButton.setCheck(false);
            colorTabButton.setCheck(false);
            resourceTabButton.setCheck(true);
        }
        currentTab = index;
    }

    /**
     * Finds the views, sets up the extra-tabs mode, then restores or creates filterParams and
     * binds the buttons. It runs after loadImagePath, because the touch preview uses
     * originalBitmap.
     */
    private void init() {
        colorTabButton = (SmartRadioButton) findViewById(ViewIds.colorTab);
        adjustTabButton = (SmartRadioButton) findViewById(ViewIds.adjustTab);
        resourceTabButton = (SmartRadioButton) findViewById(ViewIds.resourceTab);

        confirmButton = findViewById(ViewIds.confirm);
        compareButton = (ImageView) findViewById(ViewIds.compare);
        cancelButton = findViewById(ViewIds.cancel);
        adjustContainer = (RelativeLayout) findViewById(ViewIds.adjustContainer);
        tabLayout = (RelativeLayout) findViewById(ViewIds.tabLayout);
        previewContainer = (RelativeLayout) findViewById(ViewIds.previewContainer);
        toggleButton = findViewById(ViewIds.toggle);
        previewImage = (ImageView) findViewById(ViewIds.previewImage);
        gpuImageView = (GPUImageView) findViewById(ViewIds.gpuImageView);
        touchPreviewButton = (ImageView) findViewById(ViewIds.touchPreview);
        touchPreviewImage = (ImageView) findViewById(ViewIds.touchPreviewImage);
        tabLayoutView = (LinearLayout) findViewById(ViewIds.tabLayoutView);

        //顶部Tab开关
        if (AppConfig.showExtraTabs) {
            // Extra-tabs mode sets the shared strength to full. It widens the tab bar to 216 dp to
            // fit the resource tab and shows a press-to-compare button.
            GPUImageFilter.intensity = 1f;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabLayoutView.getLayoutParams();
            layoutParams.width = (int) (216 * AppConfig.density);
            tabLayoutView.setLayoutParams(layoutParams);
            resourceTabButton.setVisibility(View.VISIBLE);
            touchPreviewButton.setVisibility(View.VISIBLE);
            touchPreviewButton.setImageResource(DrawableIds.compareIcon);
            touchPreviewImage.setImageBitmap(originalBitmap);
            colorTabButton.setCheckd_icon_res(DrawableIds.colorTabChecked);
            colorTabButton.setNomal_icon_res(DrawableIds.colorTabNormal);
            // Holding the button shows the original bitmap over the preview, and lifting the
            // finger hides it. Returning true consumes the touch, so the view also receives the
            // ACTION_UP after ACTION_DOWN.
            touchPreviewButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        touchPreviewImage.setVisibility(View.VISIBLE);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        touchPreviewImage.setVisibility(View.GONE);
                    }
                    return true;
                }
            });
        }

        gpuImageView.setBackgroundColor(Color.parseColor("#ff1d1d1d"));

        Logger.log(filterParams == null);

        // squareQuick always starts from new settings. Other variants restore the list, filter
        // type and strength left in filterParams by an earlier session.
        if (AppConfig.appNameCurrent.equals(AppConfig.squareQuickName) || filterParams == null) {
            filterParams = new FilterSettings();
        } else {
            adjustItems = filterParams.getAdjustItems();
            selectedFilterType = filterParams.getFilterType();
            currentProgress = filterParams.getProgress();
        }
        adjustTabButton.setCheck(true);
        resourceTabButton.setCheck(false);
        colorTabButton.setCheck(false);
        bindClickListeners();
    }

    /**
     * Builds the default adjustment list on first use; if a list already exists, it reapplies that
     * list's values through setFilter instead.
     */
    private List initadjustlist() {
        if (adjustItems == null) {
            adjustItems = LayoutItem.buildItems();
        } else {//将调节列表数据设置到滤镜参数中
            setFilter();
        }
        return adjustItems;
    }

    /**
     * Linear map of a percentage onto [start, end], with no clamping: range(50, 0, 1) = 0.5 and
     * range(150, 0, 1) = 1.5.
     */
    public static float range(int percentage, float start, float end) {
        return (end - start) * percentage / 100.0f + start;
    }

    /**
     * Copies every adjust item's progress into its GL filter and asks for a redraw.
     */
    private void setFilter() {
        // Needs at least eleven items, because get(10) is read below.
        if (adjustItems == null) return;
        if (filterParams == null)
            filterParams = new FilterSettings();
        // Brightness, contrast, saturation, exposure and temperature go through FilterValues
        // converters, and vignette and tint through FilterValues helpers. Hue, red, green and blue
        // are passed as raw offsets.
        filterParams.getBrightnessFilter().setValue(FilterValues.toBrightness(((LayoutItem) adjustItems.get(0)).getOffset()));
        filterParams.getContrastFilter().setValue(FilterValues.toContrast((((LayoutItem) adjustItems.get(1)).getOffset())));
        filterParams.getSaturationFilter().setValue(FilterValues.toSaturation((((LayoutItem) adjustItems.get(2)).getOffset())));
        filterParams.getExposureFilter().setValue(FilterValues.toExposure((((LayoutItem) adjustItems.get(3)).getOffset())));
        filterParams.getHueFilter().setValue((((LayoutItem) adjustItems.get(4)).getOffset()));
        filterParams.getTemperatureFilter().setValue(FilterValues.toTemperature((((LayoutItem) adjustItems.get(6)).getOffset())), 3);
        FilterValues.applyVignette(filterParams.getVignetteFilter(), ((LayoutItem) adjustItems.get(5)).getOffset());
        FilterValues.applyTint(filterParams.getTintFilter(), ((LayoutItem) adjustItems.get(7)).getOffset());
        filterParams.getRedFilter().setValue((((LayoutItem) adjustItems.get(8)).getOffset()));
        filterParams.getGreenFilter().setValue((((LayoutItem) adjustItems.get(9)).getOffset()));
        filterParams.getBlueFilter().setValue((((LayoutItem) adjustItems.get(10)).getOffset()));
        gpuImageView.requestRender();
    }

    /**
     * Opens the slider for one colour adjustment, but only when no adjust bar is showing. Each
     * move writes the item's offset and calls setFilter, so the GL view updates live. Confirm
     * records the offset as base progress, and cancel returns to it. It is called from the list
     * and from the chooser's red, green and blue buttons.
     */
    public void AdjustClick(final int index, final LayoutItem item) {
        if (adjustBar == null) {
            adjustBar = new AdjustBar(AppConfig.appContext);
            adjustBar.setVisibility(View.INVISIBLE);
            adjustContainer.addView(adjustBar);
            adjustBar.getAdjust_seek_bar().setCenterrect(true);

            // Track backgrounds: saturation (2) and hue (4) have their own images. Temperature,
            // tint and red (6, 7, 8) share the colour bar, and the other items use the plain
            // track.
            if (index == 2) {
                if (saturationBarBitmap == null) {
                    saturationBarBitmap = BitmapLoader2.decodeResource(getResources(), DrawableIds.saturationBar);
                }
                adjustBar.getAdjust_seek_bar().setSpecialBackground(true, saturationBarBitmap);
            } else if (index == 4) {
                if (hueBarBitmap == null) {
                    hueBarBitmap = BitmapLoader2.decodeResource(getResources(), DrawableIds.hueBar);
                }
                adjustBar.getAdjust_seek_bar().setSpecialBackground(true, hueBarBitmap);
            } else if (index == 6 || index == 7 || index == 8) {
                if (colorBarBitmap == null) {
                    colorBarBitmap = BitmapLoader2.decodeResource(getResources(), DrawableIds.colorBar);
                }
                adjustBar.getAdjust_seek_bar().setSpecialBackground(true, colorBarBitmap);
            } else {
                adjustBar.getAdjust_seek_bar().setSpecial(false);
            }
            Handler hideHandler = new Handler();
            // Same delayed slide-in as in showAdjustBar, so the bar's height is known before it
            // animates.
            hideHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adjustBar != null) {
                        adjustBar.setVisibility(View.VISIBLE);
                        adjustBar.clearAnimation();
                        Animation mShowAction = new TranslateAnimation(0, 0, adjustBar.getHeight(), 0);
                        mShowAction.setDuration(300);
                        adjustBar.startAnimation(mShowAction);
                    }

                }
            }, 10);
            if (item.getMax() == 200) {
                adjustBar.setRightdian(true);
            } else {
                adjustBar.setRightdian(false);
            }
            // An offset of -1 marks an item that was never set: the slider starts at the item's
            // default value and reads 0.
            if (item.getOffset() == -1) {
                adjustBar.setProgress(item.getDefaultValue());
                adjustBar.setValueText(0);
            } else {
                // Items with max 200 show half their progress as the value, so an offset of 150
                // reads 75.
                if (item.getMax() == 200) {
                    adjustBar.setValueText(item.getOffset() / 2);
                    adjustBar.setProgress(item.getOffset());
                } else {
                    adjustBar.setmax(item.getMax());
                    adjustBar.setValueText(item.getOffset());
                    adjustBar.setProgress(item.getOffset());
                }
            }

            adjustBar.setCentertv(item.getName());

            adjustBar.setAdjust_seek_bar(new SeekBarView.OnSeekBarChangeListener() {
                @Override
                public void onProgress(int progress) {
                    if (item.getMax() == 200) {
                        // Values from -2 to 2 snap to 0 on 200-range items. A value of 3 is kept
                        // and reads 1 after integer halving.
                        if (-3 < progress && progress < 3) {
                            adjustBar.setProgress(0);
                            progress = 0;
                        }
                        adjustBar.setValueText(progress / 2);
                    } else {
                        adjustBar.setValueText(progress);
                    }
                    if (progress != item.getDefaultValue()) {
                        item.setChanged(true);
                    } else {
                        item.setChanged(false);
                    }
                    Logger.log("--- progress = " + progress);
                    // The offset is written before setFilter so the GL filter picks up the new
                    // value at once.
                    item.setOffset(progress);
                    setFilter();
                }

                @Override
                public void onFinished(int progress) {

                }
            });

            adjustBar.setBtn_adjust_enter(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before the animating check, so a confirm during the slide-out still
                    // marks the result as adjusted.
                    hasAdjusted = true;
                    if (animating) {
                        return;
                    }
                    // Base progress is the value a later cancel returns to.
                    item.setBaseProgress(item.getOffset());
                    if (item.getOffset() != item.getDefaultValue()) {
                        // An offset of -1 counts as untouched even if it differs from the default,
                        // so the changed flag and the list are left alone.
                        if (item.getOffset() != -1) {
                            item.setChanged(true);
                            try {
                                colorAdjustList.refresh();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } else {
                        item.setChanged(false);
                        try {
                            colorAdjustList.refresh();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    hidefor200();
                }
            });

            adjustBar.setBtn_adjust_cancel(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (animating) {
                        return;
                    }

                    // The changed flag is rebuilt from the base progress, which is the state at
                    // the last confirm.
                    if (item.getBaseProgress() != item.getDefaultValue()) {
                        if (item.getBaseProgress() != -1) {
                            ((LayoutItem) adjustItems.get(index)).setChanged(true);
                            try {
                                colorAdjustList.refresh();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } else {
                        ((LayoutItem) adjustItems.get(index)).setChanged(false);
                        try {
                            colorAdjustList.refresh();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // setFilter runs only when the offset actually moved, so the GL view is not
                    // redrawn otherwise; the offset is written in both cases.
                    if (item.getOffset() != item.getBaseProgress()) {
                        ((LayoutItem) adjustItems.get(index)).setOffset(item.getBaseProgress());
                        setFilter();
                    } else {
                        ((LayoutItem) adjustItems.get(index)).setOffset(item.getBaseProgress());
                    }
                    hidefor200();
                }
            });
        }
    }

    /**
     * onKeyDown also uses this to close the chooser with the back key.
     */
    public void toggleBottomPanels() {
        ViewUtils.toggleVisibility(tabLayout, handler);
        ViewUtils.toggleVisibility(colorChooseView, handler);
    }

    /**
     * Slides the adjust bar down by its height over 300 ms, then removes it and nulls the field so
     * the next slider call builds a new bar. While the slide runs, animating stops the colour
     * slider's buttons from acting.
     */
    public void hidefor200() {
        if (adjustBar == null) {
            return;
        }
        try {

            Animation hideAction = new TranslateAnimation(0, 0, 0, adjustBar.getHeight());
            hideAction.setDuration(300);
            hideAction.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animating = false;
                    // onDestroy can null the field before the animation ends.
                    if (adjustBar == null) {

                        return;
                    }
                    adjustBar.setVisibility(View.GONE);
                    adjustContainer.removeView(adjustBar);
                    adjustBar = null;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            adjustBar.startAnimation(hideAction);

        } catch (Exception ex) {
            // If the animation cannot start, the bar is removed at once with the same clean-up.
            ex.printStackTrace();
            animating = false;
            if (adjustBar == null) {
                return;
            }
            adjustBar.setVisibility(View.GONE);
            adjustContainer.removeView(adjustBar);
            adjustBar = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the pro page opened by compareButton. It records the purchase and, once
        // ProChecker confirms it, brings back the confirm button.
        if (requestCode == AppConfig.proRequestCode && resultCode == AppConfig.proResultCode) {
            ProChecker.purchased = true;
            if (ProChecker.isPro(this)) {
                compareButton.setVisibility(View.GONE);
                confirmButton.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Forwards a tap on the adjustment list to AdjustClick with the item's position.
     */
    public class AdjustItemClickListener implements AdjustListAdapter.OnItemClickListener {
        @Override
        public void onClick(int pos, LayoutItem layoutItem) {
            AdjustClick(pos, layoutItem);
        }
    }

    /**
     * The order is tab names, then imagePath and the source bitmap, then views and buttons through
     * init. Building the lists and sizing the preview wait for onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityQuickLiteAdjust);

        getWindow().setNavigationBarColor(Color.BLACK);
        getWindow().setNavigationBarColor(Color.BLACK);

        openAdjustOnStart = getIntent().getBooleanExtra("need_open_adjust", false);

        initTabNames();
        loadImagePath();
        init();
    }

    /**
     * filterListView is still null if the activity closes before its first onResume; the catch
     * absorbs the resulting exception.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            originalBitmap = null;
            filteredBitmap = null;
            filterListView.release();
            filterListView = null;
            adjustBar = null;
            colorAdjustList = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The handler consumes the back key. It first closes the adjust bar, then the colour chooser, and
     * otherwise discards all state and finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (adjustBar != null && adjustBar.getVisibility() == View.VISIBLE) {
            hidefor200();
        } else if (colorChooseView != null && colorChooseView.getVisibility() == View.VISIBLE) {
            toggleBottomPanels();
        } else {
            adjustItems = null;
            selectedFilterType = GpuFilterType.NOFILTER;
            filterParams = null;
            // No setResult is called here, so the caller receives RESULT_CANCELED.
            finish();
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Turns off the transition animation when the screen pauses.
        overridePendingTransition(0, 0);
    }

    /**
     * Builds the panels on the first resume only. After 50 ms, which gives previewContainer time
     * to be measured, it fits the GL view and opens the colour tab or the preset tab, depending on
     * the start extra.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume){
            setupFilterViews();
            previewContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    layoutPreview();
                    firstResume = false;
                    if (openAdjustOnStart){
                        switchTab(TAB_COLOR);
                    } else {
                        switchTab(TAB_ADJUST);
                    }
                }
            },50);
        }
    }
}
