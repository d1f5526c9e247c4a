// Stand-in for Google Mobile Ads (play-services-ads, not served by the registry): called members only; ads load nothing.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
