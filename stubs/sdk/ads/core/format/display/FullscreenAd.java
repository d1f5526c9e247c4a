// Stand-in for the ad mediation SDK (sdk.ads.core, not served by the registry): called members only; ads load nothing.
package sdk.ads.core.format.display;

import android.app.Activity;

public interface FullscreenAd {
    void show(Activity activity);
}
