// Stand-in for the maker's banner loader (an ad service, not rebuilt): it loads nothing and
// reports at once that no banner came, so the screen hides the banner space.
package com.example.loadad;

import android.app.Activity;
import android.view.View;

import java.util.Map;

public class AdBannerUtil {
    public interface AdListener {
        void loaded(View view);

        void loadError();
    }

    private AdListener listener;

    public AdBannerUtil(Activity activity, Map<String, String> ids) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            listener.loadError();
        }
    }

    public void destroy() {
        listener = null;
    }
}
