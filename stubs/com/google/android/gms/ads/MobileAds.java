// Stand-in for Google Mobile Ads (play-services-ads, not served by the registry): called members only; ads load nothing.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.WeakHashMap;

import ads.InitListener;
import ads.InitStatus;

public class MobileAds {
    private static final WeakHashMap<Context, RewardedVideoAd> rewardedAds = new WeakHashMap<>();

    private MobileAds() {
    }

    /**
     * Does nothing; the SDK starts its initialisation here.
     */
    public static void initialize(Context context, String applicationCode) {
    }

    /** initialize with a completion listener, under the short name the app calls. */
    public static void a(Context context, InitListener listener) {
        NoFill.post(() -> listener.onInitialized(new InitStatus()));
    }

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        RewardedVideoAd ad = rewardedAds.get(context);
        if (ad == null) {
            ad = new RewardedVideoAd();
            rewardedAds.put(context, ad);
        }
        return ad;
    }
}
