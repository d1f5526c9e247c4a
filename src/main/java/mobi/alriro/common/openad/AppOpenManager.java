/*
 * Keeps at most one loaded app open ad and shows it when the lifecycle it observes reaches
 * ON_START, unless the network check says to skip ads. The activity callbacks record the most
 * recently started or resumed activity and the application, and loadAd and show use them. The
 * cycle runs load, store in appOpenAd, show, and on dismissal clear and load again. When no ad is
 * ready, a show request starts a load so that a later start can show one. isShowingAd is static,
 * so every instance shares it.
 */
package mobi.alriro.common.openad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import common.base.app.core.util.net.NetworkUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import mobi.alriro.fotocollage.application.FotoCollageApplication;
import logging.Logger;

/**
 * Prefetches App Open Ads.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Non-null means an ad has loaded and has not yet been dismissed; only the dismiss callback
     * clears it.
     */
    private AppOpenAd appOpenAd=null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    /**
     * Set once the ad is on screen and cleared on dismissal, which stops a second show while one
     * is visible.
     */
    private static boolean isShowingAd = false;

    private Activity currentActivity;
    private FotoCollageApplication application;

    /** Request an ad. */
    public void loadAd() {
        // Do not load ad if there is an unused ad.
        if (isAdAvailable()) {
            Logger.log("开屏广告 已存在还未消费");
            return;
        }
        Logger.log("开屏广告 初始化");

        // A failed load is only logged; the next showAdIfAvailable call starts another attempt.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        Logger.log("开屏广告 加载完毕");
                    }

                    /**
                     * Called when an app open ad has failed to load.
                     *
                     * @param loadAdError the error.
                     */
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Logger.log("开屏广告 "+loadAdError.toString());
                    }
                };
        AdRequest request = buildAdRequest();
        // Requires an activity to have started first, because application is captured in
        // onActivityStarted; the unit id comes from the "OpenAd" configuration key.
        AppOpenAd.load(
                application,sdk.ads.core.AppConfig.getInstance().getString("OpenAd"), request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                loadCallback);
    }

    /** Creates and returns ad request. */
    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /** Utility method to check if ad exists and is ready to be shown. */
    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    /** Shows the ad if one isn't already showing. */
    public void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        Logger.log("开屏广告 广告显示中 "+isShowingAd);
        Logger.log("开屏广告 广告是否可用 "+isAdAvailable());
        // With no ad ready, this starts a load instead, so the next foreground start can show it.
        if (!isShowingAd && isAdAvailable()) {

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;
                            // Loads the next ad straight away for the following foreground start.
                            loadAd();
                            Logger.log("开屏广告 广告取消全屏内容");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Logger.log("开屏广告 广告未能全屏显示内容 "+adError.c());
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // Shown on the activity most recently recorded by onActivityStarted or
            // onActivityResumed.
            appOpenAd.show(currentActivity);
            Logger.log("开屏广告 显示广告");
        }else {
            loadAd();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Kept current so that show() targets the activity now in the foreground.
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        application = (FotoCollageApplication) activity.getApplication();
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // When the network check says to skip, neither a show nor a load starts on this start.
        if (!NetworkUtils.shouldSkipAd(FotoCollageApplication.context))
            showAdIfAvailable();


    }
}
