// Stand-in for Google Mobile Ads (play-services-ads, not served by the registry): called members only; ads load nothing.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

}
