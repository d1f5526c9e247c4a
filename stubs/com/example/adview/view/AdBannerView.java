// Stand-in for the maker's banner ad view module (com.example.adview, not in the first commit and not served
// by the registry): called members only. The view stays empty; once a listener is set it hears onAdFailed.
package com.example.adview.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.example.module_adview_google.listener.AdListener;

public class AdBannerView extends FrameLayout {
    private AdListener listener;

    public AdBannerView(Context context, String placementId) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (this.listener != null) {
                this.listener.onAdFailed();
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
