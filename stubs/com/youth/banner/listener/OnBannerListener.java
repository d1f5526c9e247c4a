// Stand-in for com.youth.banner (not served by the registry): the listener a Banner tells which page was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
