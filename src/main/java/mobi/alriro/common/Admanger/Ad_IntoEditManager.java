/*
 * Loads the ad for the editing screen once per lifetime of its singleton, with the ad unit ids
 * kept in static fields set by getManager. Construction checks the purchase flag. When ads are not
 * bought, it loads a plain AdMob ad on devices whose SDK level equals
 * FotoCollageApplication.LOLLIPOP and a unified native ad elsewhere, falling back to the plain ad
 * if the native load fails. destory clears the static state, so a later getManager call builds a
 * new manager and loads again.
 */
package mobi.alriro.common.Admanger;

import android.content.Context;
import android.os.Build;

import midatix.github.com.base_libs.Utils.UtilsShared;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.lib.GoogleDownloadServer.CrashUtils;
import mobi.alriro.lib.ad.AdLoaderFactory;
import mobi.alriro.lib.ad.AdmobAdLoder;
import mobi.alriro.lib.sysutillib.SysInfoUtil;
import mobi.alriro.newsticker.AdManager.KeyManager;

public class Ad_IntoEditManager {
    private Context context;
    public static Ad_IntoEditManager manager;
    public static AdLoader adLoader;
    public static AdLoader.Builder builder;
    public static String NativeAd;
    public static String Admob;

    /**
     * Clears the builder, the singleton and AdmobAdLoder's adView, so the next getManager call
     * constructs a new manager instead of returning the old one.
     */
    public static void destory(){
        adLoader = null;
        builder =null;
        manager = null;
        AdmobAdLoder.adView = null;
    }

    //广告加载
    public static synchronized Ad_IntoEditManager getManager(String nativeAdId, String admobId) {
        // The ids are overwritten on every call, even when the manager exists; only creation
        // triggers a load, but a later native failure reads whichever Admob id was set last.
        NativeAd = nativeAdId;
        Admob = admobId;
        if (manager == null) {
            manager = new Ad_IntoEditManager();
        }
        return manager;
    }

    private Ad_IntoEditManager() {
        context = FotoCollageApplication.context;
        initad();
    }


    private void initad() {
        //已购买去广告则不加载
        boolean isBuy = UtilsShared.getBoolean(
                context,
                UtilsShared.SettingField.ISBUY_AD,
                false);
        // Users who bought ad removal, per the ISBUY_AD shared setting (default false), get no
        // load at all.
        if (isBuy) {
            return;
        }
        //LOLLIPOP 系统上加载 admob 普通广告，其余加载原生高级广告
            try {
                if (Build.VERSION.SDK_INT == FotoCollageApplication.LOLLIPOP) {
                    //加载 admob 普通广告
                    loadAdmobNormalAd();
                } else { //加载高级广告
                    //*通过 NativeAd 加载广告
                    loadNativeAdsAdvanced();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    protected void loadNativeAdsAdvanced() {
        // No internet, or a WebView that may not open, ends the attempt without falling back to
        // the plain ad.
        if (!SysInfoUtil.isConnectingToInternet(FotoCollageApplication.context))
            return;
        if (SysInfoUtil.isWebViewMayNotOpen(context))
            return;

        try {

            MobileAds.initialize(context, KeyManager.getmanager().getvalue("Appkey"));
            // Because the builder is only built while null, a repeat call before destory sends no
            // new native request.
            if (builder == null) {
                builder = new AdLoader.Builder(FotoCollageApplication.context, NativeAd);
                builder.forUnifiedNativeAd( new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        //原生广告加载失败时改为加载 admob 普通广告
                        loadAdmobNormalAd();
                        // The error code is logged through CrashUtils after the fallback load has
                        // been started.
                        CrashUtils.setLog("AD - google done" + errorCode);
                    }
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }
                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }
                    @Override
                    public void onAdImpression() {
                    }
                    @Override
                    public void onAdLoaded() {

                    }
                }).withNativeAdOptions(new NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT ).build()).build().loadAd(new AdRequest.Builder().build());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void loadAdmobNormalAd() {
        try {
            //加载 admob 广告
            if (context.getPackageName().equals(FotoCollageApplication.COLLAGEMAKER)) {
                MobileAds.initialize(context, "YOUR_ADMOB_APP_ID");
            } else {
                MobileAds.initialize(context, KeyManager.getmanager().getvalue("Appkey"));
            }
            ((AdmobAdLoder) AdLoaderFactory.getDefaultAdLoader()).loadAdView(context,
                    null, Admob);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
