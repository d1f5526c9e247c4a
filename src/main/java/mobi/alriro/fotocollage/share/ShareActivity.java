/*
 * Shows a finished collage bitmap and sends it to a save or share target the user taps, with ads
 * shown alongside. The bitmap comes from the static SwapBitmap.swapIn slot and is held in
 * shareBitmap for the activity's whole life. Each target button stores its ShareType in shareType
 * and then calls toShare, which sends the bitmap to the matching save or share helper. Instagram
 * is the exception: it goes through ShareCopyDialog, which copies a caption and then calls back
 * into toInsImage. A Facebook native ad is requested on create; if it fails, an AdMob ad fills the
 * same ad_view layout instead.
 */
package mobi.alriro.fotocollage.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;

import mobi.alriro.fotocollage.R;
import mobi.alriro.fotocollage.activity.HomeActivity;
import mobi.alriro.fotocollage.activity.SysConfig;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.lib.activity.FragmentActivityTemplate;
import mobi.alriro.lib.ad.AdLoader;
import mobi.alriro.lib.ad.AdLoaderFactory;
import mobi.alriro.lib.bitmap.output.save.SaveDIR;
import mobi.alriro.lib.bitmap.output.save.SaveDoneListener;
import mobi.alriro.lib.bitmap.output.save.SaveToSD;
import mobi.alriro.lib.bitmap.output.share.ShareTag;
import mobi.alriro.lib.bitmap.output.share.ShareToApp;
import mobi.alriro.lib.bitmap.output.share.ShareToFacebook;
import mobi.alriro.lib.bitmap.output.share.ShareToInstagram;
import mobi.alriro.lib.bitmap.output.share.ShareToMail;
import mobi.alriro.lib.bitmap.output.share.ShareToNoTagApp;
import mobi.alriro.lib.packages.OtherAppPackages;
import mobi.alriro.lib.swap.SwapBitmap;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;
import mobi.alriro.lib.sysutillib.SysInfoUtil;

/**
 * 分享控制
 */
public class ShareActivity extends FragmentActivityTemplate {

	private View rootView;

	/**
	 * Recycled in onDestroy, so no other holder may use it once this activity is gone.
	 */
	private Bitmap shareBitmap;

	private ShareCopyDialog copyDialog;

	/**
	 * Only created by loadInterstitialAd, so it stays null, and onDestroy skips it, unless a save
	 * ran with loadSum above 1.
	 */
	private InterstitialAd interstitialAd ;
	private NativeAd nativeAdFacebook;
	private View facebookNativeView;
	private LinearLayout nativeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_view);

		rootView = findViewById(R.id.root_layout);
		
		// The slot is cleared right after reading so the static field stops referencing the
		// bitmap; from here on this activity alone holds and recycles it.
		shareBitmap = SwapBitmap.swapIn;

		SwapBitmap.swapIn = null;

		// A missing or already recycled bitmap ends the activity with a failure toast, because
		// every share path needs a live bitmap.
		if (shareBitmap == null || shareBitmap.isRecycled()) {
			finish();
			Toast.makeText(this, getText(R.string.warning_failed_save), Toast.LENGTH_LONG).show();
		}

		// Every target button follows the same two steps: set shareType first, because toShare
		// switches on it, then call toShare.
		findViewById(R.id.btn_share_save).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareType = ShareType.SAVE;
				toShare();
			}
		});

		findViewById(R.id.btn_share_ins).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareType = ShareType.INS;
				toShare();
			}
		});

		findViewById(R.id.btn_share_facebook).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareType = ShareType.FACEBOOK;
				toShare();
			}
		});

		findViewById(R.id.btn_share_twitter).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareType = ShareType.TWITTER;
				toShare();
			}
		});

		findViewById(R.id.btn_share_message).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareType = ShareType.MESSAGE;
				toShare();
			}
		});

		findViewById(R.id.btn_share_mail).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareType = ShareType.MAIL;
				toShare();
			}
		});

		findViewById(R.id.btn_share_whatsapp).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareType = ShareType.WHATSAPP;
				toShare();
			}
		});
		findViewById(R.id.btn_share_more).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareType = ShareType.MORE;
				toShare();
			}
		});

		View back = findViewById(R.id.save_back);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ImageView saveImage = (ImageView) findViewById(R.id.save_image);
		saveImage.setImageBitmap(shareBitmap);
		saveImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (shareUri != null) {
					Intent mIntent = new Intent(Intent.ACTION_VIEW);
					String type = "image/*";
					mIntent.setDataAndType(shareUri, type);
					startActivity(mIntent);
				}

			}
		});

		findViewById(R.id.save_btn_backhome).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openMainActivity();
			}
		});
		
		// One dialog is built here and reused for every Instagram tap.
		copyDialog = new ShareCopyDialog(this, R.style.MyDialog);

		TextView[] tvs = {(TextView) findViewById(R.id.save_done), (TextView) findViewById(R.id.save_text), (TextView) findViewById(R.id.instagram_text),
				(TextView) findViewById(R.id.facebook_text), (TextView) findViewById(R.id.twitter_text),
				(TextView) findViewById(R.id.mail_text), (TextView) findViewById(R.id.more_text), (TextView) findViewById(R.id.whatsapp_text),
				(TextView) findViewById(R.id.message_text)};

		// Applies the app-wide font to all nine labels of the share screen.
		for(TextView tv:tvs){
			tv.setTypeface(FotoCollageApplication.TextFont);
		}

		// 加载F原生广告
		loadNativeChart();

		// Counted per process, not per instance: the first ShareActivity leaves it at 1, so only
		// the second and later ones show an interstitial after a save.
		loadSum++;
	}

	private static int loadSum = 0;
	
	private Uri shareUri;
	private ShareType shareType;

	/**
	 * Created while the activity is constructed, so runnables posted to it run on the UI thread
	 * and can touch views.
	 */
	private Handler handler = new Handler();

	public static enum ShareType {
		SAVE, INS, FACEBOOK, TWITTER, MAIL, MORE,WHATSAPP,MESSAGE
	};

	/**
	 * 释放生成的bitmap
	 */
	@Override
	public void onDestroy() {
		if (shareBitmap != null && !shareBitmap.isRecycled()) {
			shareBitmap.recycle();
		}
		if(interstitialAd!=null){
			interstitialAd.destroy();
		}

		super.onDestroy();
	}

	/**
	 * The ad is shown the moment it finishes loading; load errors and the other callbacks are
	 * ignored, so a failed load shows nothing.
	 */
	private void loadInterstitialAd() {
		interstitialAd = new InterstitialAd(this, SysConfig.FACEBOOK_INTERSTITIAL);
		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {

			}

			@Override
			public void onAdLoaded(Ad ad) {
				interstitialAd.show();
			}

			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onInterstitialDisplayed(Ad ad) {

			}

			@Override
			public void onInterstitialDismissed(Ad ad) {

			}
		});
		interstitialAd.loadAd();
	}
	
	/**
	 * Skipped entirely when SysInfoUtil reports that a WebView may not open; any exception while
	 * making the ad view visible or loading it is swallowed, leaving the layout as it was.
	 */
	protected void loadAdmobNormalAd(){
		// 加载Admob广告
		boolean webviewNotOpen = SysInfoUtil.isWebViewMayNotOpen(this);

		if (!webviewNotOpen) {
			try {
				LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.ad_view);
				layout.setVisibility(View.VISIBLE);
				AdLoader admobLoader = AdLoaderFactory.get300_250AdLoader();
				admobLoader.loadAdView(this, layout, SysConfig.admob_id);
			} catch (Exception e) {
			}

		}
	}
	
	// 加载F原生广告
	private void loadNativeChart() {
		nativeAdFacebook = new NativeAd(this, SysConfig.FACEBOOK_NATIVE);
		nativeAdFacebook.setAdListener(new AdListener() {

			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onAdLoaded(Ad ad) {
				addNativeAd((NativeAd) ad);
			}

			// Falls back to AdMob in the same ad_view container when the Facebook native ad cannot
			// be delivered.
			@Override
			public void onError(Ad ad, AdError adError) {
				loadAdmobNormalAd();
				return;
			}

		});
		try {
			nativeAdFacebook.loadAd();
		} catch (Exception e) {

		}
	}

	/**
	 * Runs from the load callback with the ad that just loaded. The ad held in the field is
	 * unregistered and then replaced by the new one, and ad_view is emptied so the fresh layout is
	 * its only child.
	 */
	public synchronized void addNativeAd(NativeAd nativeAdFacebook2) {
		// 如果当前广告不显示则退出
		if (nativeAdFacebook == null || this == null) {
			return;
		}
		// 清除前一个原生广告
		if (nativeAdFacebook != null) {
			nativeAdFacebook.unregisterView();
			nativeAdFacebook = null;
		}

		nativeView = (LinearLayout) rootView.findViewById(R.id.ad_view);
		nativeView.removeAllViews();
		nativeAdFacebook = nativeAdFacebook2;
		LayoutInflater lif = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		facebookNativeView = lif.inflate(R.layout.facebook_native, null);
		inflateAd(nativeAdFacebook2, facebookNativeView);
		nativeView.addView(facebookNativeView);
	}

	/**
	 * Fills the facebook_native layout with the ad's call-to-action, title, body, icon and cover
	 * image, then registers the whole view so taps on it count as ad clicks.
	 */
	public void inflateAd(NativeAd nativeAd, View adView) {
		// 设置原生广告UI
		ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.nativeAdIcon);
		TextView nativeAdTitle = (TextView) adView.findViewById(R.id.nativeAdTitle);
		TextView nativeAdBody = (TextView) adView.findViewById(R.id.nativeAdBody);
		ImageView nativeAdImage = (ImageView) adView.findViewById(R.id.nativeAdImage);

		Button nativeAdCallToAction = (Button) adView.findViewById(R.id.nativeAdCallToAction);
		nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
		nativeAdCallToAction.setVisibility(View.VISIBLE);

		nativeAdTitle.setText(nativeAd.getAdTitle());
		nativeAdBody.setText(nativeAd.getAdBody());

		NativeAd.Image adIcon = nativeAd.getAdIcon();
		NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

		// 设置Cover图片的尺寸 ==============

		NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();

		int bannerWidth = adCoverImage.getWidth();

		int bannerHeight = adCoverImage.getHeight();

		int screenWidth = ScreenInfoUtil.screenWidth(this) - ScreenInfoUtil.dip2px(this, 50.0f);

		// The cover keeps its aspect ratio at the screen width minus 50dp. For example, a 1080px
		// screen where 50dp is 150px gives 930px; a 1200x628 cover gives 930 / 1200 * 628 = 486.7,
		// cast down to 486px. The division is done in double, so the fraction is kept until the
		// cast.
		nativeAdImage.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, (int) ((double) screenWidth / bannerWidth * bannerHeight)));

		NativeAd.downloadAndDisplayImage(adCoverImage, nativeAdImage);

		nativeAd.registerViewForInteraction(adView);
	}


	/**
	 * shareType must already be set; every button listener sets it just before calling this.
	 */
	public void toShare() {

		switch (shareType) {
		case SAVE:
			toSaveImage();
			// Saving is the only action that may trigger an interstitial, and only when loadSum
			// shows this is at least the second ShareActivity in the process.
			if(loadSum>1){
				loadInterstitialAd();
			}
			break;

		case INS:
			// Instagram does not share here: the dialog copies the caption first and then calls
			// toInsImage.
			showCopyDialog();
			break;
		case FACEBOOK:
			toFaceBookImage();
			break;
		case TWITTER:
			toTwitterImage();
			break;
		case MAIL:
			toMailImage();
			break;
		case MORE:
			toMoreImage();
			break;
		case MESSAGE:
			toMessageImage();
			break;
		case WHATSAPP:
			toWhatsApp();
			break;

		default:
			break;
		}
	}

	/**
	 * The progress dialog stays up until a save callback dismisses it. Both callbacks post their
	 * work to handler so toasts and view updates run on the UI thread.
	 */
	public void toSaveImage() {
		showProcessDialog();
		SaveToSD.saveImage(this, shareBitmap, SaveDIR.APPDIR, Bitmap.CompressFormat.JPEG, new SaveDoneListener() {
			@Override
			public void onSaveDone(String filePath, Uri fileUri) {
				// Kept for the preview's click handler, which opens this file once it is set.
				shareUri = fileUri;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (shareUri != null) {
							TextView tv = (TextView) findViewById(R.id.save_done);
							tv.setTextSize(13);
							// Replaces the save_done label with the saved file's path and reveals
							// the mask over the preview image.
							tv.setText(shareUri.getPath());
							findViewById(R.id.save_image_mask).setVisibility(View.VISIBLE);
							dismissProcessDialog();
						}
					}
				});
			}

			@Override
			public void onSavingException(Exception e) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(ShareActivity.this, getText(R.string.warning_failed_save), Toast.LENGTH_LONG).show();
						dismissProcessDialog();
					}
				});
			}
		});
	}

	public void showCopyDialog() {
		copyDialog.setShareActivity(this);
		copyDialog.show();
	}

	/**
	 * Called by ShareCopyDialog after it has copied the caption to the clipboard.
	 */
	public void toInsImage() {
		ShareToInstagram.shareImage(this, shareBitmap,true);
	}

	public void toMoreImage() {
		ShareToNoTagApp.shareImage(this, shareBitmap);
	}

	public void toFaceBookImage() {
		ShareToFacebook.shareImage(this, shareBitmap);
	}

	public void toMessageImage() {
		ShareToFacebook.shareImageToMessageFromBitmap(this, shareBitmap);
	}
	
	/**
	 * Twitter and WhatsApp share through the same generic helper and pass the same "sharetw"
	 * string; only the target package differs.
	 */
	public void toTwitterImage(){
		ShareToApp.shareImage(this, OtherAppPackages.twitterPackage, "sharetw", ShareTag.getDefaultTag(this), shareBitmap);
	}

	public void toMailImage() {
		ShareToMail.shareImage(this, shareBitmap);
	}

	public void toWhatsApp() {
		ShareToApp.shareImage(this, OtherAppPackages.whatsappPackage, "sharetw", ShareTag.getDefaultTag(this), shareBitmap);
	}

	/**
	 * Finishes this activity after starting the home screen, so the back button does not return to
	 * the share page.
	 */
	public void openMainActivity() {

		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);

		finish();
	}
}
