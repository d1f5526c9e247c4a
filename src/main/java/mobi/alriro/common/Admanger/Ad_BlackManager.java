/*
 * Keeps one lazily built interstitial ad for the whole app, created with the application context
 * on the first getManager call. Construction initializes the ads SDK, picks the ad unit by which
 * app is running and starts the first load. The listener reloads after the ad is closed and after
 * each failed load. loadGoogelInterstitialAd shows the ad only when a load has finished.
 */
package mobi.alriro.common.Admanger;

import android.content.Context;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.socks.library.KLog;

import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.newsticker.AdManager.KeyManager;

public class Ad_BlackManager {
    private InterstitialAd minterstitialAd;
    private Context context;
    private static Ad_BlackManager manager;
    /**
     * Only ever incremented here, so once it passes 10, resetad stops reloading for the life of
     * the singleton.
     */
    private int num = 0;   //加载失败次数统计

    private Ad_BlackManager() {
        context = FotoCollageApplication.context;
        initad();
    }

    private void initad() {
        MobileAds.initialize(context, KeyManager.getmanager().getvalue("Appkey"));
        minterstitialAd = new InterstitialAd(context);
        //测试id 或 正式id
        if (FotoCollageApplication.getIsWhichApp().equals("CollageMaker")){
            // When KeyManager.isTestID is set, the test unit id is used instead of this app's own
            // unit.
            minterstitialAd.setAdUnitId(KeyManager.isTestID ?  "ca-app-pub-3940256099942544/1033173712" : "YOUR_INTERSTITIAL_AD_UNIT_ID_1");
        }else {
            minterstitialAd.setAdUnitId(KeyManager.isTestID ?  "ca-app-pub-3940256099942544/1033173712" : "YOUR_INTERSTITIAL_AD_UNIT_ID_2");
        }
        minterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                //广告关闭后，重新加载广告
                resetad();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                //加载失败时计数并重新加载
                num++;
                resetad();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

        //开始载入广告
        minterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    //展示已加载的插页广告
    public void loadGoogelInterstitialAd() {
        // Showing can throw, so any exception is printed and sent to Answers as a custom "Error"
        // event with its message instead of reaching the caller.
        try {
            if (minterstitialAd.isLoaded()) {
                minterstitialAd.show();
            } else {

                KLog.e("TAG", "The interstitial wasn't loaded yet.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Answers.getInstance().logCustom(new CustomEvent("Error")
                    .putCustomAttribute("minterstitialAd_error", e.getMessage()));
        }
    }

    /**
     * Synchronized, so two threads calling at once cannot build two managers and start two loads.
     */
    public static synchronized Ad_BlackManager getManager() {
        if (manager == null) {
            manager = new Ad_BlackManager();
        }
        return manager;
    }
    private void resetad() {
        if (num > 10 ){
            return;
        }
        if (minterstitialAd == null) {
            return;
        }
        // Skipping the request while one is in flight or a loaded ad is waiting keeps repeated
        // close or failure callbacks from stacking loads.
        if (!minterstitialAd.isLoading() && !minterstitialAd.isLoaded()){
            //在这里加判断，防止重复加载广告
            AdRequest adRequest = new AdRequest.Builder().build();
            minterstitialAd.loadAd(adRequest);
        }
    }
}
