// Stand-in for the ad mediation SDK (sdk.ads.core, not served by the registry): called members only; ads load nothing.
// A rewarded ad request ends in the listener's onLoadFailed, on the main thread; no reward is granted.
package sdk.ads.core.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import sdk.ads.core.format.display.FullscreenAd;
import sdk.ads.core.format.display.InterstitialAd;

public class RewardedAdLoader {
    public interface RewardedAdListener {
        void onLoadFailed();

        void onRewarded();

        void onInterstitialLoaded(InterstitialAd ad);

        void onFullscreenLoaded(FullscreenAd ad);

        void onAdClosed();
    }

    public RewardedAdLoader(Activity activity, Map<String, Object> adUnitIds, RewardedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onLoadFailed);
    }
}
