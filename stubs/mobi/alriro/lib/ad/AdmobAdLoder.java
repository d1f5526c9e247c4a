package mobi.alriro.lib.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Stand-in for the maker's ad library (mobi.alriro.lib.ad): the AdMob banner loader, through the Mobile
 * Ads stand-in. A loaded banner would replace what the container shows; as none loads, the container
 * is left hidden. The container may be null (the banner is only loaded).
 */
public class AdmobAdLoder implements AdLoader {
    /** The banner last asked for; screens drop it when they are done with it. */
    public static AdView adView;
    private final AdSize adSize;

    public AdmobAdLoder(AdSize adSize) {
        this.adSize = adSize;
    }

    @Override
    public <T extends ViewGroup> void loadAdView(Context context, final T adContainer, String adUnitId) {
        final AdView view = new AdView(context);
        view.setAdSize(adSize);
        view.setAdUnitId(adUnitId);
        view.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer.addView(view);
                    adContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (adContainer != null && adContainer.getChildCount() == 0) {
                    adContainer.setVisibility(View.GONE);
                }
            }
        });
        adView = view;
        view.loadAd(new AdRequest.Builder().build());
    }
}
