/*
 * Hosts a Facebook Audience Network native banner inside a FrameLayout. The constructor inflates a
 * template layout, finds its container and starts an ad request right away, with itself as the
 * NativeAdListener. When the SDK reports a load for the current ad, reloadAdContainer renders it
 * into the container with fixed colors, and the FacebookLoading callback then gets success. A load
 * error calls the callback's error instead. The callback is kept in the public load field and is
 * set through onError(FacebookLoading).
 */
package mobi.alriro.common.activity;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

import mobi.alriro.common.AppResIds;

public class FacebookNativeBannerFragment extends FrameLayout implements NativeAdListener{
    private static final String TAG = "FacebookNativeBannerFragment";

    private static final int COLOR_LIGHT_GRAY = 0xFF90949C;
    private static final int COLOR_DARK_GRAY = 0xFF4E5665;
    private static final int COLOR_CTA_BLUE_BG =0xFF4080FF;

    private NativeBannerAd mNativeBannerAd;
    private ViewGroup mNativeAdContainer;
    /**
     * Height variant passed to NativeBannerAdView.render; the constructor sets it to HEIGHT_50.
     */
    private NativeBannerAdView.Type mViewType;
    /**
     * Both success and error are called on this with no null check, so it must be set through
     * onError(FacebookLoading) before the SDK calls back.
     */
    public FacebookNativeBannerFragment.FacebookLoading load;
    private int mAdBackgroundColor = Color.parseColor("#292929");
    private int mTitleColor = Color.parseColor("#ffffff");
    private int mLinkColor = Color.parseColor("#ffffff");
    private int mContentColor = Color.parseColor("#686868");
    private int mCtaBgColor = Color.parseColor("#0199FF");
    private Context context;
    public FacebookNativeBannerFragment(Context context) {
        super(context);

        mViewType = NativeBannerAdView.Type.HEIGHT_50;
        this.context=context;
        // Runs after context is stored, because the ad request starts inside it and
        // reloadAdContainer checks context before rendering.
        initView();
    }
    private void initView(){
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(AppResIds.layout.fragment_native_banner_ad_template, this, true);
        mNativeAdContainer = (ViewGroup) findViewById(AppResIds.id.templateContainer);
        createAndLoadNativeAd();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }


    protected void createAndLoadNativeAd() {
            // Each call replaces the previous ad object, and onAdLoaded compares against this
            // field, so callbacks for an older ad are dropped.
            mNativeBannerAd = new NativeBannerAd(getContext(), "YOUR_FACEBOOK_NATIVE_BANNER_PLACEMENT_ID");

            mNativeBannerAd.setAdListener(this);

            // Request an ad
            mNativeBannerAd.loadAd();


    }

    //渲染广告并添加到容器
    private void reloadAdContainer(){
       if(context!=null){
            // Rendering is skipped until the SDK marks the ad loaded, so an early or extra call
            // does nothing.
            if (mNativeBannerAd == null || !mNativeBannerAd.isAdLoaded()) {
                return;
            }

            // Add the Ad view into the ad container.
            mNativeAdContainer.removeAllViews();
            // Create native UI using the ad metadata.

            NativeAdViewAttributes attributes = new NativeAdViewAttributes()
                    .setBackgroundColor(mAdBackgroundColor)
                    .setTitleTextColor(mTitleColor)
                    .setDescriptionTextColor(mContentColor)
                    .setButtonBorderColor(mCtaBgColor)
                    .setButtonTextColor(mLinkColor)
                    .setButtonColor(mCtaBgColor);
            // The same CTA color is used for the button fill and border, and mLinkColor is used
            // for the button text; mViewType fixes the banner height.
            View adView = NativeBannerAdView.render(context, mNativeBannerAd, mViewType,attributes );

            // removeAllViews above leaves the ad as the only child, and the container is then made
            // fully transparent so only the ad's own background shows.
            mNativeAdContainer.addView(adView,0);
            mNativeAdContainer.setBackgroundColor(0x00000000);

        }
    }


    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.d(TAG, "onMediaDownloaded");
    }



    @Override
    public void onError(Ad ad, AdError error) {
        load.error();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Native ad is loaded and ready to be displayed
        if (mNativeBannerAd == null || mNativeBannerAd != ad) {
            // An ad that is not the current mNativeBannerAd is neither rendered nor reported as a
            // success.
            return;
        }
        // Inflate Native Banner Ad into Container
        reloadAdContainer();
        // success is sent after rendering, so the listener sees the ad already in the container.
        load.success();
    }
    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(TAG, "onLoggingImpression");
    }

    /**
     * Despite the name, this only stores the callback. It must run before the ad finishes loading
     * or fails.
     */
    public void onError(FacebookNativeBannerFragment.FacebookLoading load)
    {
        this.load = load;
    }
    public interface FacebookLoading{
        void success();
        void error();

    }



}
