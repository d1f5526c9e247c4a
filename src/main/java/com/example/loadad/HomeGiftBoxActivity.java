/*
 * Shows a looping loading animation while it tries to show an ad, and finishes itself once that ad
 * is closed. On API 24 and above it first tries an AdBannerView and falls back to an InsertAd if
 * the banner fails. Below API 24 it goes straight to InsertAd, except on API 22, where no ad is
 * requested. Which placement or AdMob ids are used depends on AppConfig.appName. onDestroy
 * releases whichever ad objects were created.
 */
package com.example.loadad;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import midatix.github.com.base_libs.Utils.AppConfig;
import midatix.github.com.base_libs.Utils.StatusBarUtils;
import midatix.github.com.base_libs.activity.LayoutUtils;

public class HomeGiftBoxActivity extends Activity {

    private ImageView loadingImage;
    private FrameLayout adContainer;
    private com.example.adview.view.AdBannerView adView;
    private com.example.module_adview_google.ad.InsertAd googleAd;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_giftbox);

        // 底部导航栏颜色
        if (Build.VERSION.SDK_INT >= 21) {
            // The navigation bar color setter only exists from API 21, hence the version check.
            getWindow().setNavigationBarColor(Color.WHITE);
        }
        // 顶部状态栏是否显示
        if (LayoutUtils.needsStatusBarPadding(this)) {
            StatusBarUtils.initStatusBar(this);
            StatusBarUtils.setStatusBarStyle(this, true, true);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        loadingImage = (ImageView) findViewById(R.id.iv_loadad);
        adContainer = (FrameLayout) findViewById(R.id.adView);
        progressBar = (ProgressBar) findViewById(R.id.progress);

        // The background must be set from the animation resource before it is read back as an
        // AnimationDrawable; setOneShot(false) keeps the frames looping until the activity
        // finishes.
        loadingImage.setBackgroundResource(R.drawable.loadad_animations);
        AnimationDrawable animation = (AnimationDrawable) loadingImage.getBackground();
        animation.setOneShot(false);
        animation.start();

        // Any exception from ad setup is only printed, so the activity keeps showing the animation
        // instead of crashing.
        try {
            // For example, API 25 loads the banner, API 23 loads InsertAd, and API 22 matches
            // neither branch and loads nothing.
            if (Build.VERSION.SDK_INT >= 24) {// Android N
                setupAdView();
            } else if (Build.VERSION.SDK_INT != 22) {// Android L
                setupGoogleAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupAdView() {
        // "FotoCollage" gets the first placement; every other app name, including "CollageMaker",
        // gets the second.
        if (AppConfig.appName.equals("FotoCollage")) {
            adView = new com.example.adview.view.AdBannerView(this, "YOUR_PLACEMENT_ID_1");
        } else {
            adView = new com.example.adview.view.AdBannerView(this, "YOUR_PLACEMENT_ID_2");
        }
        adView.setAdListener(new com.example.module_adview_google.listener.AdListener() {
            @Override
            public void onAdLoaded() {
                // The container is cleared first so it holds only this banner, even if onAdLoaded
                // fires more than once.
                adContainer.removeAllViews();
                adContainer.addView(adView);
            }

            @Override
            public void onAdFailed() {
                // A failed banner falls back to InsertAd, with the same API 22 exclusion used in
                // onCreate.
                if (Build.VERSION.SDK_INT != 22) {// Android L
                    setupGoogleAd();
                }
            }

            @Override
            public void onAdClosed() {
                // Closing the banner ad also ends this activity.
                finish();
            }
        });
    }

    private void setupGoogleAd() {
        try {
            // When ads are disabled it returns early, leaving googleAd untouched.
            if (!AppConfig.isAdEnabled()) {
                return;
            }
            // If appName matches neither name, googleAd stays null and nothing is loaded.
            googleAd = null;
            if (AppConfig.appName.equals("FotoCollage")) {
                googleAd = new com.example.module_adview_google.ad.InsertAd(this, "YOUR_ADMOB_APP_ID_1",
                        "YOUR_ADMOB_UNIT_ID_1");
            } else if (AppConfig.appName.equals("CollageMaker")) {
                googleAd = new com.example.module_adview_google.ad.InsertAd(this, "YOUR_ADMOB_APP_ID_2",
                        "YOUR_ADMOB_UNIT_ID_2");
            }
            if (googleAd != null) {
                googleAd.loadAd(new com.example.module_adview_google.listener.AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailed() {
                    }

                    @Override
                    public void onAdClosed() {
                        // Only the close event matters here; the activity finishes when the ad is
                        // dismissed.
                        finish();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }

        if (googleAd != null) {
            googleAd.destroy();
        }
    }
}
