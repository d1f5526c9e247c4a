// Stand-in for Facebook Audience Network (audience-network-sdk, not served by the registry): called members only; ads load nothing.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends NoFillAd {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }
}
