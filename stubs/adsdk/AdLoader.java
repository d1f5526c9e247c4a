// Stand-in for an ad network SDK's loader callbacks (not served by the registry), under the name the
// app imports.
package adsdk;

public class AdLoader {
    public interface Listener {
        void onAdLoaded(Ad ad);
    }
}
