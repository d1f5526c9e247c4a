// Stand-in for the maker's loaded-interstitial holder (an ad service, not rebuilt): nothing is
// ever loaded, so instance stays null.
package com.example.module_adview_google.ads;

public class AdHolder {
    public static AdHolder instance;

    public void show() {
    }
}
