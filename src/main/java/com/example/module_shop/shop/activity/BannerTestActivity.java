/*
 * Shows one shop item (sticker, background, pattern or font) passed in the launching intent, with
 * its banner images, its contents grid and one main action button. onCreate reads the item, builds
 * the views, wires the buttons, and then shows the grid at once if the file is on disk, or first
 * resolves a download URL and downloads it. refreshButtonState sets the three need* flags from the
 * item's pro, reward and download status, and the main button's click listener reads those flags
 * to choose between a rewarded-ad unlock, marking the item as added, or opening the collage
 * gallery. Results go back to the caller through setResult with a position and refresh flag, or
 * with the collage code.
 */
package com.example.module_shop.shop.activity;

import app.res.AnimRes;
import app.res.DrawableIds;
import app.res.StringRes;

import text.labels.ToStringLabels;

import app.common.AppConfig;
import app.common.StatusBarUtil;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdUnitRegistry;
import app.billing2.SubscriptionManager;
import app.remoteconfig.DownloadTask;
import app.remoteconfig.FileUtil;
import app.remoteconfig.ResourceDownloader;

import midatix.github.com.base_libs.activity.base.BaseActivity;
import midatix.github.com.base_libs.bean.NewBannerBean;

import utils.DownloadListener;
import app.base.lib.common.purchase.remote.BannerUrlCache;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import mobi.alriro.common.activity.GalleryActivity;
import com.example.module_shop.R;
import com.example.module_shop.shop.adapter.StickerShowAdapter;
import com.example.module_shop.shop.utils.DownUtil;
import midatix.github.com.base_libs.activity.RewardedActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import pro.ProChecker;

import mobi.alriro.module_gpuimage.lib.filter.glitch.messages.MiscStrings;

import org.greenrobot.eventbus.EventBus;

import adbean.AdBeanUtils;

import logging.Logger;

/**
 * Screen for a single banner item; every view field below is looked up once in initView, so later
 * methods assume initView has already run.
 */
public class BannerTestActivity extends BaseActivity {
    /**
     * Result code that finishWithResult returns to the caller along with the "position" and
     * "refresh" extras.
     */
    public static int backResultCode = 1005;
    /**
     * Sent back as the "refresh" extra; this class only reads it and never changes it.
     */
    public boolean refresh = false;
    /**
     * collageResultCode is returned when the user leaves for the collage gallery; position comes
     * from the intent (-1 when absent) and is echoed back unchanged.
     */
    private int collageResultCode = 1006, position;
    private StickerShowAdapter stickerAdapter;
    private Context appContext;
    private boolean isFinish;
    private LottieAnimationView topAnimation, downloadAnimation, proAnimation;
    private RecyclerView cachedRecyclerView;
    public RecyclerView stickerRecycler;
    private String typeEnum;
    private ImageView thumbImage;
    public ImageView bannerOnlineImage;
    private ImageView layoutBannerImage;
    private View closeView, loadingView, noNetworkView;
    private RelativeLayout previewLayout;
    private RelativeLayout actionLayout;
    private ImageView statusIcon;
    private View headerView, useBadgeView, fontHeaderView;
    private TextView itemNameText, statusText, tagText;
    private NewBannerBean bannerBean;
    private ResourceDownloader downloadManager;
    /**
     * The three need* flags are cleared together at the top of refreshButtonState, and at most one
     * of them is then set, so the click listener takes at most one action.
     */
    private boolean needRewardUnlock;
    private boolean needDownload;
    private boolean needProUse;
    private View proView, downloadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_test);
        Intent intent = getIntent();
        // The item arrives as a Serializable under the "list" key; every later step dereferences
        // it.
        bannerBean = (NewBannerBean) intent.getSerializableExtra("list");
        appContext = this;
        position = intent.getIntExtra("position", -1);
        typeEnum = intent.getStringExtra("typeEnum");
        isFinish = intent.getBooleanExtra("isFinish", false);
        // Finish before initView, because initView and everything after it read fields of
        // bannerBean without null checks.
        if (bannerBean == null) {
            finish();
            return;
        }
        // Order matters: initButton attaches listeners to views that initView looks up, and
        // ensureResourceReady may call refreshAndShowList, which uses those views.
        initView();
        initButton();
        ensureResourceReady(bannerBean);
    }

    @Override
    protected boolean isNeedGetHole() {
        return true;
    }

    @Override
    protected void paddingRootView() {
        super.paddingRootView();
        // Pads the header view down by the status bar height so its content sits below the status
        // bar rather than under it.
        StatusBarUtil.setStatusBarStyle(this, true, true);
        int statusHeight = StatusBarUtil.getStatusBarHeight(this);
        // Fall back to 42dp when the status bar height is unavailable
        if (statusHeight == 0) {
            statusHeight = AppConfig.dpToPx(42);
        }
        findViewById(R.id.head_view).setPadding(0, statusHeight, 0, 0);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setLightNavigationBar(this, true);
    }

    // Download the resource unless it is already on disk
    private void ensureResourceReady(NewBannerBean bean) {
        // Sticker and bg items are looked up under "/.newbackgroud/", pattern items under
        // "/.pattern/", at only/number+imgType; for example only "abc", number 20 and imgType
        // ".png" give "abc/20.png". Any other type, such as font or brush_sticker, matches no
        // branch, so neither a download nor the grid is started here.
        if (bean.getType().equals("sticker")) {
            boolean isExist = FileUtil.isFileExist("/.newbackgroud/", bean.getOnly() + File.separator + bean.getNumber() + bean.getImgType());
            if (!isExist) {
                fetchDownloadUrl(bean);
            } else {
                refreshAndShowList();
            }
        } else if (bean.getType().equals("bg")) {
            boolean isExist = FileUtil.isFileExist("/.newbackgroud/", bean.getOnly() + File.separator + bean.getNumber() + bean.getImgType());
            if (!isExist) {
                fetchDownloadUrl(bean);
            } else {
                refreshAndShowList();
            }
        } else if (bean.getType().equals("pattern")) {
            boolean isExist = FileUtil.isFileExist("/.pattern/", bean.getOnly() + File.separator + bean.getNumber() + bean.getImgType());
            if (!isExist) {
                fetchDownloadUrl(bean);
            } else {
                refreshAndShowList();
            }
        }
    }

    private void fetchDownloadUrl(NewBannerBean banner) {
        // The first of two steps: resolve the item's resPath to a URL, cache it in BannerUrlCache
        // keyed by resPath, store it on the item as its download path, and then start the actual
        // download.
        ResourceDownloader.create(appContext).setListener(new DownloadListener() {
            @Override
            public void onGetUrl(String url) {
                BannerUrlCache.getInstance().put(banner.getResPath(), url);
                banner.setDownPath(url);
                // applyDownloadedResource reads the bannerBean field rather than this method's
                // parameter; the only caller passes bannerBean, so both refer to the same object.
                applyDownloadedResource();
            }
        }).fetchUrl(banner.getResPath());
    }

    private void applyDownloadedResource() {
        // The downloader is kept in downloadManager; its listener drives the UI for the rest of
        // the download.
        downloadManager = ResourceDownloader.create(this);
        ResourceDownloader downloader = downloadManager.setListener(new DownloadListener() {
            @Override
            public void onDownloadError() {
                super.onDownloadError();
                Logger.log("加载失败回调");
                // On error the loading animation is hidden and the no-network card is shown; the
                // cached URL is dropped so the next attempt resolves a fresh one instead of
                // reusing one that failed.
                downloadAnimation.setVisibility(View.GONE);
                noNetworkView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bannerBean.getResPath())) {
                    BannerUrlCache.getInstance().remove(bannerBean.getResPath());
                }
            }

            @Override
            public void onPaused() {
            }

            @Override
            public void onDownloaded(DownloadTask task) {
                // A finished download goes down the same path as a file that was already on disk.
                refreshAndShowList();
            }

            @Override
            public void onDownloadProgress(int currentProgress, int maxProgress) {
                // Progress only reveals the preview layout; showStickerList later fades it out.
                if (previewLayout != null) {
                    previewLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onDownloadFailure() {
            }
        });

        // The download call is picked by item type; sticker and brush_sticker share one call, and
        // a type matching no branch downloads nothing.
        if (bannerBean.getType().equals("sticker") || bannerBean.getType().equals("brush_sticker")) {
            downloader.downloadSticker(bannerBean);
        } else if (bannerBean.getType().equals("bg")) {
            downloader.downloadBackground(bannerBean);
        } else if (bannerBean.getType().equals("pattern")) {
            downloader.downloadPattern(bannerBean);
        } else if (bannerBean.getType().equals("font")) {
            downloader.downloadFont(bannerBean, this);
        }
    }

    private void refreshAndShowList() {
        // The button state is set before the grid is built, so the action shown matches the item's
        // status when the list appears.
        refreshButtonState();
        showStickerList();
    }

    private void showStickerList() {
        previewLayout.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        // Uses 5 grid columns on compact screens and 3 otherwise, with 16 passed as the spacing
        // argument.
        AppConfig.setupGridLayout(stickerRecycler, AppConfig.isCompactScreen() ? 5 : 3, 16);
        stickerAdapter = new StickerShowAdapter(this, bannerBean, 3);
        stickerRecycler.setAdapter(stickerAdapter);
        // Cross-fades over 300 ms with deceleration: the preview layout's alpha goes from 1 to 0
        // while the sticker grid's goes from 0 to 1, and both run together.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(previewLayout, MiscStrings.alphaKey, 1.0f, 0.0f);
        ObjectAnimator showAnimator = ObjectAnimator.ofFloat(stickerRecycler, MiscStrings.alphaKey, 0.0f, 1.0f);
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(hideAnimator).with(showAnimator);
        animatorSet.start();
    }

    // Decide which action the main button performs
    private void refreshButtonState() {
        needRewardUnlock = false;
        needDownload = false;
        needProUse = false;

        // The action views are made visible first, and each branch below then hides or restyles
        // what does not apply to it.
        proView.setVisibility(View.VISIBLE);
        actionLayout.setVisibility(View.VISIBLE);
        statusIcon.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.VISIBLE);

        // Branches are checked in priority order: pro-only, then reward-locked, then not yet
        // downloaded, then ready to use. A pro-only item sets no flag, so the main button does
        // nothing for it, and purchasing goes through proView instead.
        if (AdBeanUtils.isProOnly(bannerBean)) {
            proView.setVisibility(View.VISIBLE);
            downloadView.setVisibility(View.GONE);
        } else if (AdBeanUtils.needsRewardAd(bannerBean)) {
            statusIcon.setVisibility(View.VISIBLE);
            statusIcon.setImageResource(DrawableIds.ic_unlock);
            statusText.setText(getResources().getString(StringRes.unlock));
            needRewardUnlock = true;
        } else if (!DownUtil.isDownloaded(bannerBean)) {
            proView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            statusIcon.setVisibility(View.VISIBLE);
            downloadView.setVisibility(View.VISIBLE);
            statusIcon.setImageResource(DrawableIds.ic_download);
            statusText.setText(getResources().getString(StringRes.download));

            // The layout size (160x50 dp) and the Lottie file are applied in a posted runnable, so
            // they take effect after the current layout pass rather than during it.
            downloadView.post(new Runnable() {
                @Override
                public void run() {
                    downloadView.setLayoutParams(new RelativeLayout.LayoutParams(AppConfig.dpToPx(160), AppConfig.dpToPx(50)));
                    proAnimation.setAnimation("animation_json/pro_add.json");
                }
            });
            needDownload = true;
        } else {
            proView.setVisibility(View.GONE);
            statusIcon.setVisibility(View.VISIBLE);
            statusIcon.setImageResource(DrawableIds.ic_use);
            statusText.setText(getResources().getString(StringRes.use));

            // The ready-to-use branch applies the same 160x50 dp size right away and switches to
            // the "use" animation.
            downloadView.setLayoutParams(new RelativeLayout.LayoutParams(AppConfig.dpToPx(160), AppConfig.dpToPx(50)));
            proAnimation.setAnimation("animation_json/pro_use.json");
            useBadgeView.setVisibility(View.GONE);
            needProUse = true;
        }
    }

    private void startDownloadFlow() {
        // Nothing is fetched here: the item is recorded as downloaded through DownUtil, listeners
        // are told a material was added, and the use badge is shown in place of the status.
        DownUtil.markDownloaded(bannerBean);
        postAddMaterialEvent();
        statusIcon.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        useBadgeView.setVisibility(View.VISIBLE);
        // Handler() binds to the calling thread's looper, which here is the main thread; after 1 s
        // refreshButtonState re-reads DownUtil and restyles the button.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshButtonState();
            }
        }, 1000);
    }

    private void openCollageGallery() throws ClassNotFoundException {
        // The edit type is set before the permission check, so the base class knows a collage flow
        // is pending if it has to ask for permission.
        editType = EditType.Collage;
        if (requestImagePermission()) {
            super.opencollage();
            Intent intent = new Intent(BannerTestActivity.this, GalleryActivity.class);
            // The gallery is told whether the item is a background and is given the item's id, so
            // it can preselect that material.
            intent.putExtra(ToStringLabels.galleryExtraKey, 1);
            intent.putExtra(AppConfig.isCollageKey, true);
            intent.putExtra("banner_bg", bannerBean.getType().equals("bg"));
            intent.putExtra("banner_only", bannerBean.getOnly());
            Logger.log("bean.getOnly() " + bannerBean.getOnly());
            startActivity(intent);
            AppConfig.getStorageHelper().writeLog("[Home] click collage");
            finish();
        }
        // These steps run whether or not the permission was granted: a skip event is posted, the
        // collage result code is set, and the activity finishes.
        postSkipMaterialEvent();
        Intent intent1 = new Intent();
        BannerTestActivity.this.setResult(collageResultCode, intent1);
        finish();
    }

    private void postSkipMaterialEvent() {
        // Does nothing when the item has no id. Types other than the four listed still post a map,
        // but it holds only the "icon" entry.
        if (bannerBean != null && !TextUtils.isEmpty(bannerBean.getOnly())) {
            Map<String, Object> map = new HashMap<>();
            if (bannerBean.getType().equals("sticker")) {
                map.put("type", "skipMaterial");
                map.put("value", MaterialType.Sticker);
            } else if (bannerBean.getType().equals("bg")) {
                map.put("type", "skipMaterial");
                map.put("value", MaterialType.Bg);
            } else if (bannerBean.getType().equals("font")) {
                map.put("type", "skipMaterial");
                map.put("value", MaterialType.Font);
            } else if (bannerBean.getType().equals("pattern")) {
                map.put("type", "skipMaterial");
                map.put("value", MaterialType.Pattern);
            }
            map.put("icon", bannerBean.getOnly());
            EventBus.getDefault().post(map);
        }
    }

    private void postAddMaterialEvent() {
        // Unlike the skip event, pattern items are reported here as MaterialType.Bg. The map is
        // posted even when no type matched, and in that case it is empty.
        Map<String, Object> map = new HashMap<>();
        if (bannerBean.getType().equals("sticker")) {
            map.put("type", "addMaterial");
            map.put("value", MaterialType.Sticker);
        } else if (bannerBean.getType().equals(NewBannerBean.Background) || bannerBean.getType().equals("pattern")) {
            map.put("type", "addMaterial");
            map.put("value", MaterialType.Bg);
        } else if (bannerBean.getType().equals("font")) {
            map.put("type", "addMaterial");
            map.put("value", MaterialType.Font);
        }
        EventBus.getDefault().post(map);
    }

    private void openRewardedUnlock() {
        // -1 from getNetworkState means no connection, the same convention onStart uses, so the
        // user gets a toast instead of an ad screen.
        if (FileUtil.getNetworkState() == -1) {
            Toast.makeText(this, StringRes.no_network, Toast.LENGTH_SHORT).show();
        } else {
            try {
                Intent intent = new Intent(BannerTestActivity.this, RewardedActivity.class);
                intent.putExtra("unit", getUnitType(bannerBean.getType()));
                // Request code 1001 is matched in onActivityResult, which unlocks the item when
                // the ad screen returns RESULT_OK.
                startActivityForResult(intent, 1001);
                overridePendingTransition(AnimRes.activity_enter, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static AdUnitRegistry.AdPlacement getUnitType(String type) {
        // For the three app names checked first, every type maps to Other. Elsewhere, sticker and
        // brush_sticker map to Sticker, bg and pattern map to Bg, and anything else, including
        // null, maps to Other because the literals are the receivers of equals.
        if (AppConfig.appNameCurrent.equals(AppConfig.collageMakerName)
                || AppConfig.appNameCurrent.equals(AppConfig.inSquareName)
                || AppConfig.appNameCurrent.equals(AppConfig.photoEditorName)) {
            return AdUnitRegistry.AdPlacement.Other;
        }
        if ("sticker".equals(type) || "brush_sticker".equals(type)) {
            return AdUnitRegistry.AdPlacement.Sticker;
        }
        if ("bg".equals(type) || "pattern".equals(type)) {
            return AdUnitRegistry.AdPlacement.Bg;
        }
        return AdUnitRegistry.AdPlacement.Other;
    }

    private void initView() {
        RelativeLayout proContainer = findViewById(R.id.pro_container);
        TextView proTitle = findViewById(R.id.pro_title);
        proTitle.setTypeface(AppConfig.titleTypeface);

        View opacityDot = findViewById(R.id.v_opacity);
        TextView opacityText = findViewById(R.id.tv_opacity);
        opacityText.setText(getString(StringRes.free_trial));
        opacityText.setTypeface(AppConfig.titleTypeface);
        // The free-trial label shows only when the subscription products report a trial, and the
        // app-name checks below can hide it again regardless.
        if (SubscriptionManager.getInstance().loadProducts().isFreeTrialAvailable()) {
            opacityText.setVisibility(View.VISIBLE);
            opacityDot.setVisibility(View.VISIBLE);
        } else {
            opacityText.setVisibility(View.GONE);
            opacityDot.setVisibility(View.GONE);
        }

        // The pro promotion block is visible only when a holiday price-off is active, the user is
        // not pro, and the current app is not the xCollage name; every other combination hides it.
        if (AppConfig.isHolidayPriceOff()) {
            if (!ProChecker.isPro(this)) {
                if (AppConfig.appNameCurrent.equals(AppConfig.xCollageName)) {
                    proContainer.setVisibility(View.GONE);
                } else {
                    proContainer.setVisibility(View.VISIBLE);
                }
            } else {
                proContainer.setVisibility(View.GONE);
            }
        } else {
            proContainer.setVisibility(View.GONE);
        }

        if (AppConfig.appNameCurrent.equals(AppConfig.inSquareName)) {
            opacityText.setVisibility(View.GONE);
            opacityDot.setVisibility(View.GONE);
        } else if (AppConfig.appNameCurrent.equals(AppConfig.photoEditorName)) {
            opacityText.setVisibility(View.GONE);
            opacityDot.setVisibility(View.GONE);
        } else if (AppConfig.appNameCurrent.equals(AppConfig.collageMakerName)) {
            opacityText.setVisibility(View.GONE);
            opacityDot.setVisibility(View.GONE);
        } else if (AppConfig.appNameCurrent.equals(AppConfig.xCollageName)) {
            opacityText.setVisibility(View.GONE);
            opacityDot.setVisibility(View.GONE);
        }

        stickerRecycler = findViewById(R.id.sticker_recyclerView);
        headerView = findViewById(R.id.ll1);
        // Color.parseColor throws IllegalArgumentException on text that is not a color, so only
        // non-empty values are parsed here.
        if (!TextUtils.isEmpty(bannerBean.getShopBgColor())) {
            stickerRecycler.setBackgroundColor(Color.parseColor(bannerBean.getShopBgColor()));
        }

        downloadAnimation = findViewById(R.id.loading_animation_view);
        loadingView = findViewById(R.id.loading_view);
        closeView = findViewById(R.id.iv_delete);
        topAnimation = findViewById(R.id.animation_view);
        thumbImage = findViewById(R.id.iv);
        fontHeaderView = findViewById(R.id.ll_font);

        actionLayout = findViewById(R.id.down_container);
        statusText = findViewById(R.id.tv_tag);
        statusText.setTypeface(AppConfig.typefaceTag);
        statusIcon = findViewById(R.id.tag_iv);
        useBadgeView = findViewById(R.id.iv_use);
        proAnimation = findViewById(R.id.animation_view2);
        // This early animation only holds until refreshButtonState runs; its download and use
        // branches load their own files into the same view.
        if (AppConfig.appNameCurrent.equals(AppConfig.collagePlayName)) {
            proAnimation.setAnimation("animation_json/free_banner_collage_play.json");
        }
        proView = findViewById(R.id.pro_use);
        downloadView = findViewById(R.id.un_download);
        previewLayout = findViewById(R.id.sticker_rl);
        noNetworkView = findViewById(R.id.no_network_card);

        // Picks the top Lottie animation by app name; any exception is printed and the view is
        // left as it was.
        try {
            if (AppConfig.appNameCurrent.equals(AppConfig.collageMakerName)) {
                topAnimation.setAnimation("animation_json/pro_youcollage_banner.json");
            } else if (AppConfig.appNameCurrent.equals(AppConfig.photoEditorName)) {
                topAnimation.setAnimation("animation_json/pro_pohotoeditor_banner.json");
            } else if (AppConfig.appNameCurrent.equals(AppConfig.inSquareName)) {
                topAnimation.setAnimation("animation_json/pro_insquare_banner.json");
            } else if (AppConfig.appNameCurrent.equals(AppConfig.collagePlayName)) {
                topAnimation.setAnimation("animation_json/pro_banner_collage_play.json");
            } else if (AppConfig.appNameCurrent.equals(AppConfig.xCollageName)) {
                topAnimation.setAnimation("animation_json/pro_banner_x_collage.json");
            } else {
                topAnimation.setAnimation("animation_json/pro_banner.json");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView tv1 = findViewById(R.id.tv1);
        // The shop text color is parsed without an empty check, so it must be a valid color string
        // here.
        tv1.setTextColor(Color.parseColor(bannerBean.getShopTextColor()));
        tv1.setTypeface(AppConfig.typefaceItem);
        TextView countTextView = findViewById(R.id.tv2);
        // Reads, for example, "20 " followed by the localized new-sticker text when number is 20.
        countTextView.setText(bannerBean.getNumber() + " " + getResources().getString(StringRes.new_sticker));
        TextView sizeTextView = findViewById(R.id.tv3);
        sizeTextView.setText(getResources().getString(StringRes.size) + ":" + bannerBean.getSize());

        if (bannerBean.getType().equals("font")) {
            TextView tv4 = findViewById(R.id.tv4);
            // The font name is the item id without its extension, so "Roboto.ttf" shows "Roboto";
            // an id with no dot gives lastIndexOf -1 and substring throws.
            tv4.setText(bannerBean.getOnly().substring(0, bannerBean.getOnly().lastIndexOf(".")));
            countTextView.setVisibility(View.GONE);
            findViewById(R.id.ll2).setVisibility(View.GONE);
            // The font header takes the thumbnail's LayoutParams object with its height set to 50
            // times the screen density, so both views share that instance.
            ViewGroup.LayoutParams lp = thumbImage.getLayoutParams();
            lp.height = (int) (50 * AppConfig.density);
            fontHeaderView.setLayoutParams(lp);
        } else {
            TextView tv4 = findViewById(R.id.tv4);
            tv4.setText(bannerBean.getItemName2());
        }

        itemNameText = findViewById(R.id.tv5);
        itemNameText.setTypeface(AppConfig.typefaceItem);
        itemNameText.setText(bannerBean.getItemName2());
        tagText = findViewById(R.id.tv_tag2);
        tagText.setTypeface(AppConfig.typefaceLabel);
        tagText.setVisibility(View.VISIBLE);
        if (bannerBean.getType().equals("sticker")) {
            tagText.setText(StringRes.new_sticker);
        } else if (bannerBean.getType().equals("bg")) {
            tagText.setText(StringRes.new_background);
        } else {
            tagText.setVisibility(View.GONE);
        }
        Logger.log("返回颜色 " + bannerBean.getShopTextColor());

        layoutBannerImage = findViewById(R.id.bottom_img);
        // A cached URL is loaded straight away. Otherwise the URL is resolved first, cached only
        // once the image loads, and evicted if loading fails. The application context is used, so
        // the load is not tied to this activity's lifecycle.
        String layoutUri = BannerUrlCache.getInstance().get(bannerBean.getLayoutBannerOnline());
        if (!TextUtils.isEmpty(layoutUri)) {
            Glide.with(AppConfig.appContext).load(layoutUri).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(layoutBannerImage);
        } else {
            ResourceDownloader.create(AppConfig.appContext).setListener(new DownloadListener() {
                @Override
                public void onGetUrl(String url) {
                    Logger.log("缓存uri " + url);
                    Glide.with(AppConfig.appContext).load(url).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            BannerUrlCache.getInstance().remove(bannerBean.getLayoutBannerOnline());
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            BannerUrlCache.getInstance().put(bannerBean.getLayoutBannerOnline(), url);
                            return false;
                        }
                    }).into(layoutBannerImage);
                }
            }).fetchUrl(bannerBean.getLayoutBannerOnline());
        }

        bannerOnlineImage = findViewById(R.id.top_img);
        if (AppConfig.isCompactScreen()) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bannerOnlineImage.getLayoutParams();
            // On compact screens the top banner's height is half of the screen width minus 40 dp;
            // for example, a width of 1080 with dpToPx(40) returning 120 gives (1080 - 120) / 2 =
            // 480.
            lp.height = (AppConfig.getScreenWidth() - AppConfig.dpToPx(40)) / 2;
            bannerOnlineImage.setLayoutParams(lp);
        }
        String uri = BannerUrlCache.getInstance().get(bannerBean.getBannerOnline());

        if (TextUtils.isEmpty(uri)) {
            ResourceDownloader.create(BannerTestActivity.this).setListener(new DownloadListener() {
                @Override
                public void onDownloadError() {
                }

                @Override
                public void onGetUrl(String url) {
                    // The URL arrives asynchronously and the activity may be gone by then;
                    // Glide.with on a destroyed activity throws, so the load is skipped.
                    if (AppConfig.isActivityInvalid(BannerTestActivity.this)) {
                        return;
                    }
                    Glide.with(BannerTestActivity.this).load(url).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            BannerUrlCache.getInstance().remove(bannerBean.getBannerOnline());
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The resolved URL is cached only after a successful load, so an
                            // unreachable URL never enters the cache.
                            BannerUrlCache.getInstance().put(bannerBean.getBannerOnline(), url);
                            return false;
                        }
                    }).into(bannerOnlineImage);
                }
            }).fetchUrl(bannerBean.getBannerOnline());
        } else {
            if (AppConfig.isActivityInvalid(this)) {
                return;
            }
            // The cached path has no listener, so a failed load here does not evict the cached
            // URL.
            Glide.with(this).load(uri).dontAnimate().into(bannerOnlineImage);
        }
    }

    private void initButton() {
        actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // throttleClick500 returns false for a repeat tap that comes too soon, and that
                // tap is ignored.
                if (!AppConfig.throttleClick500()) {
                    return;
                }
                // The image permission is required before any of the three actions runs.
                if (requestImagePermission()) {
                    if (needRewardUnlock) {
                        openRewardedUnlock();
                    } else if (needDownload) {
                        startDownloadFlow();
                    } else if (needProUse) {
                        try {
                            openCollageGallery();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });

        proView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pro source tag is set before opening the pro page. If that page returns
                // proRequestCode with proResultCode, onActivityResult marks the user as purchased.
                AppConfig.proTypeName = "home_banner_pro";
                AppConfig.openProPage(BannerTestActivity.this);
            }
        });
    }

    /**
     * Both the close button and the back key end here, so the caller always gets the position and
     * refresh extras.
     */
    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.putExtra("refresh", refresh);
        setResult(backResultCode, intent);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // -1 means there is no network connection
        if (FileUtil.getNetworkState() == -1) {
            noNetworkView.setVisibility(View.VISIBLE);
        } else {
            noNetworkView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so the system's default finish, which would send no result,
        // never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the rewarded ad succeeds, the item is marked downloaded, the reward is recorded,
        // an add event is posted, and the button is restyled, in the same way startDownloadFlow
        // does it.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            DownUtil.markDownloaded(bannerBean);
            AdBeanUtils.recordReward(bannerBean);
            postAddMaterialEvent();
            refreshButtonState();
        } else if (requestCode == AppConfig.proRequestCode && resultCode == AppConfig.proResultCode) {
            // The static purchase flag is set before refreshButtonState, so the pro checks it runs
            // see the purchase.
            ProChecker.purchased = true;
            refreshButtonState();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches any adapter from the cached list before the reference is dropped.
        if (cachedRecyclerView != null) {
            cachedRecyclerView.setAdapter(null);
        }
        cachedRecyclerView = null;
    }
}
