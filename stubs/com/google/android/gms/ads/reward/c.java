// Stand-in for Google Mobile Ads (play-services-ads, not served by the registry): called members only; ads load nothing.
// The app's obfuscated name for a rewarded ad it releases with c(context).
package com.google.android.gms.ads.reward;

import android.content.Context;

public interface c {
    void c(Context context);
}
