// Stand-in for the maker's Google ad module (com.example.module_adview_google, not in the first commit and not
// served by the registry): called members only; no ad loads, and the listener hears onAdFailed.
// An interstitial through the Mobile Ads stand-in.
package com.example.module_adview_google.ad;

import android.content.Context;

import com.example.module_adview_google.listener.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class InsertAd {
    private final InterstitialAd interstitialAd;

    public InsertAd(Context context, String appKey, String adKey) {
        MobileAds.initialize(context, appKey);
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adKey);
    }

    public void loadAd(final AdListener listener) {
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onAdLoaded();
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                listener.onAdFailed();
            }

            @Override
            public void onAdClosed() {
                listener.onAdClosed();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void destroy() {
        interstitialAd.setAdListener(null);
    }
}
