package mobi.alriro.lib.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the maker's ad library (mobi.alriro.lib.ad): every loader loads nothing and hides
 * the container it was given, as a banner that failed to load would leave it.
 */
public class AdLoaderFactory {
	private static final AdLoader NO_AD = new AdLoader() {
		@Override
		public <T extends ViewGroup> void loadAdView(Context context, T container, String adUnitId) {
			container.removeAllViews();
			container.setVisibility(View.GONE);
		}
	};

	public static AdLoader getDefaultAdLoader() {
		return NO_AD;
	}

	public static AdLoader get300_250AdLoader() {
		return NO_AD;
	}
}
