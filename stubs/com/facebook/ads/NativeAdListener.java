// Stand-in for Facebook Audience Network (audience-network-sdk, not served by the registry): called members only; ads load nothing.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
