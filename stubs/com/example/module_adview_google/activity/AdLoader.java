// Stand-in for the maker's interstitial loader (an ad service, not rebuilt): it loads nothing, so
// AdHolder.instance stays null.
package com.example.module_adview_google.activity;

import android.app.Activity;

public class AdLoader {
    public static void loadAd(Activity activity, String appId, String unitId) {
    }

    public static void loadAdWithKey(Activity activity, String appKey, String unitId) {
    }
}
