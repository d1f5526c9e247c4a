// Stand-in for Facebook Audience Network (audience-network-sdk, not served by the registry): called members only; ads load nothing.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    /**
     * A default here; abstract in Audience Network.
     */
    default void onLoggingImpression(Ad ad) {
    }
}
