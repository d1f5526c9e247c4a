/*
 * Holds the single interstitial shown at export time, whose unit id comes from KeyManager's
 * "saveFullkey" entry unless test ids are switched on. The private constructor runs initad, which
 * initializes the SDK, attaches a listener and starts loading. Closing the ad or a failed load
 * calls resetad to fetch the next one, and loadGoogelInterstitialAd shows the ad only once it is
 * loaded.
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

/**
 * 导出时候的插页广告（广告 id 从 KeyManager.getmanager().getvalue("") 获得）
 */
public class Ad_InterstitiaManager {
    private InterstitialAd minterstitialAd;
    private Context context;
    private static Ad_InterstitiaManager manager;
    /**
     * Incremented on each failed load and not reset in this class; once it passes 10, resetad
     * returns early and reloading stops.
     */
    private int num = 0;   //加载失败次数统计

    private Ad_InterstitiaManager() {
        context = FotoCollageApplication.context;
        initad();
    }

    private void initad() {
        MobileAds.initialize(context, KeyManager.getmanager().getvalue("Appkey"));
        minterstitialAd = new InterstitialAd(context);
        minterstitialAd.setAdUnitId(KeyManager.isTestID ?  "ca-app-pub-3940256099942544/1033173712" : KeyManager.getmanager().getvalue("saveFullkey"));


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
        try {
            // Calling this before a load completes only logs; the ad is not queued to be shown
            // later.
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
     * Lazily creates the instance on the first call; construction itself sends the first ad
     * request.
     */
    public static synchronized Ad_InterstitiaManager getManager() {
        if (manager == null) {
            manager = new Ad_InterstitiaManager();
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
        // Both checks prevent a second request while one is running or an unshown ad is still
        // held.
        if (!minterstitialAd.isLoading() && !minterstitialAd.isLoaded()){
            //在这里加判断，防止重复加载广告
            AdRequest adRequest = new AdRequest.Builder().build();
            minterstitialAd.loadAd(adRequest);
        }
    }
}
