package mobi.alriro.lib.ad;

import com.google.android.gms.ads.AdSize;

/**
 * Stand-in for the maker's ad library (mobi.alriro.lib.ad): every loader is an AdmobAdLoder; none
 * loads a banner, so each hides the container it was given, as a banner that failed to load would.
 */
public class AdLoaderFactory {
	public static AdLoader getDefaultAdLoader() {
		return new AdmobAdLoder(AdSize.BANNER);
	}

	public static AdLoader get300_250AdLoader() {
		return new AdmobAdLoder(AdSize.MEDIUM_RECTANGLE);
	}
}
