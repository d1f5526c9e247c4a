// Stand-in for the maker's Google ad module (com.example.module_adview_google, not in the first commit and not
// served by the registry): called members only; no ad loads, and the listener hears onAdFailed.
package com.example.module_adview_google.listener;

public interface AdListener {
    void onAdLoaded();

    void onAdFailed();

    void onAdClosed();
}
