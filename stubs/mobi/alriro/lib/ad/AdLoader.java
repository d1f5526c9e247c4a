package mobi.alriro.lib.ad;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for the maker's ad library (mobi.alriro.lib.ad): a loader that would place a banner
 * into the given container. Ads are not served here.
 */
public interface AdLoader {
	<T extends ViewGroup> void loadAdView(Context context, T container, String adUnitId);
}
