// Stand-in for Facebook Audience Network (audience-network-sdk, not served by the registry): called members only; ads load nothing.
// Shared part of the ad formats: a load answers onError(ad, AdError.NO_FILL) on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

abstract class NoFillAd implements Ad {
    final Context context;
    final String placementId;
    AdListener listener;

    NoFillAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, AdError.NO_FILL);
            }
        });
    }

    @Override
    public boolean isAdLoaded() {
        return false;
    }

    @Override
    public void destroy() {
        listener = null;
    }
}
