// Stand-in for the settings screen's sponsored-ad manager (an ad service, not rebuilt): no ad is
// ever available, so showAd never calls the listener.
package ads;

import android.app.Activity;
import android.content.Context;

import adsdk.AdLoader;

public class AdManager {
    private static AdManager instance;

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public boolean isAdAvailable() {
        return false;
    }

    public void showAd(Activity activity, AdLoader.Listener listener) {
    }
}
