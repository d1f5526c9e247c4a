/*
 * Shows a loading dialog, requests a rewarded video and plays it as soon as it loads, with an
 * interstitial prepared as the fallback. onCreate chooses the rewarded and interstitial unit ids
 * from the intent extras, and config defaults fill any gap. When the reward is earned, isover is
 * set and the registered UpdateListener is told to refresh; closing the video then ends the
 * activity through overthis, which sets a result by content type. If the rewarded video fails to
 * load, the interstitial is used instead; if that also fails, the activity either finishes with a
 * network toast or shows a no-ad dialog.
 */
package mobi.alriro.newsticker.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import midatix.github.com.base_libs.Utils.StatusBarUtils;
import midatix.github.com.base_libs.Utils.AppConfig;
import midatix.github.com.base_libs.activity.ScreenUtils;
import midatix.github.com.base_libs.config.ConfigManager;
import midatix.github.com.base_libs.listener.UpdateListener;

import com.bumptech.glide.Glide;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import logging.Logger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import mobi.alriro.newsticker.R;

public class RewardedActivity extends Activity implements RewardedVideoAdListener {

	public static final String patternkey = "patternkey";

	private static final String TAG = "RewardedActivity";

	/**
	 * Single rewarded instance bound to this activity as its listener; onResume, onPause and
	 * onDestroy pass the lifecycle on to it.
	 */
	private RewardedVideoAd mRewardedVideoAd;
	private Context mContext;
	/**
	 * Fallback interstitial created in initGoogleAds and cleared in onDestroy.
	 */
	private InterstitialAd minterstitialAd;
	// 自定义对话框
	private Dialog dialog;
	/**
	 * No-ad dialog built by AlertDialogAd; dialog above is the loading dialog built by
	 * AlertDialog.
	 */
	private Dialog ad_dialog;
	private TextView loading_ad_tv;
	private AnimationDrawable drawable;
	/**
	 * Intent extra names: callers put the content type under a key name and, for shop, sticker and
	 * brush sticker, the rewarded unit id under the matching value name.
	 */
	public static final String bgkey = "bgkey";
	public static final String bgkeyValue = "bgvalue";
	public static final String stickerkey = "stickerkey";
	public static final String stickerValue = "stickervalue";
	public static final String shopkey = "shopkey";
	public static final String shopkeyValue = "shopvalue";
	public static final String brushStickerkey = "brush_stickerkey";
	public static final String brushStickerkeyValue = "brush_stickervalue";
	public static final String themekey = "themekey";

	// APPID
	private String Apkid = ConfigManager.getInstance().getString("Appkey");
	// Video ID
	private String RewardId = null;
	// 插屏ID
	private String InterstitialAdid = null;
	/**
	 * Content-type extras read in onCreate; the first non-empty one, in the order shop, sticker,
	 * brush sticker, theme, decides the ids and flag.
	 */
	String stickerType;
	String shopType;
	String brushStickerType;
	String themeType;
	/**
	 * Flags read by overthis to pick the result; onCreate sets at most one of isShop, isSticker,
	 * isBrushSticker and isTheme.
	 */
	boolean isbg = false;
	boolean isSticker = false;
	boolean isShop = false;
	boolean isBrushSticker = false;
	boolean isTheme = false;
	boolean isPattern = false;
	// 监听器
	private UpdateListener adListener = null;
	private String stickerValue1;
	/**
	 * Set to true only in onRewarded; onRewardedVideoAdClosed uses it to choose between overthis
	 * and a plain finish.
	 */
	private boolean isover = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rewarded);

		AppConfig.getStorageHelper().writeLog("[ResardedActvity]");
		mContext = this;
		// Status bar styling is applied only on large screens.
		if (ScreenUtils.isLargeScreen(this)) {
			StatusBarUtils.apply(this, false, true);
		}
		// The loading dialog shows while the ad loads; onRewardedVideoStarted dismisses it through
		// AlertDialogClose.
		AlertDialog();

		MobileAds.initialize(this, Apkid);

		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
		// The listener is set before loadRewardedVideoAd so that load callbacks reach this
		// activity.
		mRewardedVideoAd.setRewardedVideoAdListener((RewardedVideoAdListener) this);
//判断是什么configKey
		stickerType = getIntent().getStringExtra(stickerkey);
		shopType = getIntent().getStringExtra(shopkey);
		brushStickerType = getIntent().getStringExtra(brushStickerkey);
		themeType = getIntent().getStringExtra(themekey);

		// Branch order matters when several extras are present: shop wins, then sticker, brush
		// sticker, theme.
		if (!TextUtils.isEmpty(shopType)) {
			RewardId = getIntent().getStringExtra(shopkeyValue);
			InterstitialAdid = ConfigManager.getInstance().getString("shop_chaping");
			isShop = true;
		} else if (!TextUtils.isEmpty(stickerType)) {
			// Assigned only if no listener is set yet and the sticker screen's static context
			// exists.
			if (adListener == null && StickerActivity.context != null)
				adListener = (UpdateListener) StickerActivity.context;
			RewardId = getIntent().getStringExtra(stickerValue);
			InterstitialAdid = ConfigManager.getInstance().getString("sticker_chaping");
			isSticker = true;
		} else if (!TextUtils.isEmpty(brushStickerType)) {
			if (adListener == null && BrushStickerActivity.context != null)
				adListener = (UpdateListener) BrushStickerActivity.context;
			RewardId = getIntent().getStringExtra(brushStickerkeyValue);

			InterstitialAdid = ConfigManager.getInstance().getString("brush_chaping");
			isBrushSticker = true;
		} else if (!TextUtils.isEmpty(themeType)) {
			// For themes, the extra's value itself is the config key, e.g. a theme extra "x" reads
			// config entry "x" as the rewarded id.
			RewardId = ConfigManager.getInstance().getString(themeType);

			InterstitialAdid = ConfigManager.getInstance().getString("theme_chaping");
			isTheme = true;
		}
		// Defaults apply when no branch matched or the chosen extra or config entry was null.
		if (RewardId == null) {
			RewardId = ConfigManager.getInstance().getString("sticker_autumn");
		}
		if (InterstitialAdid == null) {
			InterstitialAdid = ConfigManager.getInstance().getString("bg_chaping");
		}

		// 测试模式
		if (ConfigManager.isTestMode) {
			RewardId = "ca-app-pub-3940256099942544/5224354917";
			InterstitialAdid = "ca-app-pub-3940256099942544/1033173712";
		}

		String appid = Apkid;
		String rewardId = RewardId;
		// Logs only the text after the last "~" of the app id and after the last "/" of the reward
		// id; with no separator, lastIndexOf gives -1 and the whole string is kept. Any exception
		// is printed and ignored so logging cannot stop onCreate.
		try {
			AppConfig.getStorageHelper().writeLog("[AD Rewarded] AppId:" + appid.substring(appid.lastIndexOf("~") + 1) + ",RewardId:" +
					rewardId.substring(rewardId.lastIndexOf("/") + 1));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The interstitial is built before the rewarded load so the fallback exists when
		// onRewardedVideoAdFailedToLoad fires.
		initGoogleAds();
		loadRewardedVideoAd();
	}

	private void loadRewardedVideoAd() {
		mRewardedVideoAd.loadAd(RewardId, new AdRequest.Builder().build());
	}

	@Override
	public void onRewardedVideoAdLoaded() {
		// Shows only when the instance reports itself loaded.
		if (mRewardedVideoAd.isLoaded()) {

			mRewardedVideoAd.show();

		}
	}

	@Override
	public void onRewardedVideoAdOpened() {
		CustomEvent customEvent = new CustomEvent("Click Options");
		customEvent.putCustomAttribute("VideoAd", "AdOpened");
		Answers.getInstance().logCustom(customEvent);

	}

	@Override
	public void onRewardedVideoStarted() {
		// Playback has begun, so the loading dialog is no longer needed.
		AlertDialogClose();

	}

	@Override
	public void onRewardedVideoAdClosed() {
		CustomEvent customEvent = new CustomEvent("Click Options");
		customEvent.putCustomAttribute("VideoAd", "AdClosed");
		Answers.getInstance().logCustom(customEvent);
		// With the reward earned, overthis sets a result; a video closed early finishes with no
		// result set.
		if (isover) {
			overthis();

		} else {
			finish();

		}
	}

	@Override
	public void onRewarded(RewardItem rewardItem) {
		CustomEvent customEvent = new CustomEvent("Click Options");
		customEvent.putCustomAttribute("VideoAd", "onRewarded");
		Answers.getInstance().logCustom(customEvent);
		// isover is set before updateView, so a later close takes the overthis path.
		isover = true;
		AppConfig.getStorageHelper().writeLog("[AD Rewarded] Load Done");
		if (adListener != null) {
			adListener.updateView();

		}


	}

	@Override
	public void onRewardedVideoAdLeftApplication() {
		Logger.log(TAG, "onRewardedVideoAdLeftApplication: ");

	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		Log.e(TAG, "onRewardedVideoAdFailedToLoad: code========" + errorCode);

		CustomEvent customEvent = new CustomEvent("Click Options");
		customEvent.putCustomAttribute("VideoAd", "AdFailedcode========" + errorCode);
		Answers.getInstance().logCustom(customEvent);

		AppConfig.getStorageHelper().writeLog("[AD Rewarded] Load Rewarded Error " + errorCode);
		// A failed rewarded load falls back to the interstitial.
		showfiledad();
	}

	private void showfiledad() {
		showGoogleAds();


	}

	private void showGoogleAds() {


		// If the interstitial is already loaded it shows now; otherwise a load starts and its
		// onAdLoaded callback shows it when ready.
		if (minterstitialAd.isLoaded()) {
			minterstitialAd.show();

		} else {

			minterstitialAd.loadAd(new AdRequest.Builder().build());
			minterstitialAd.show();

		}

	}

	private void initGoogleAds() {
		MobileAds.initialize(this, Apkid);
		minterstitialAd = new InterstitialAd(this);
		minterstitialAd.setAdUnitId(InterstitialAdid);
		minterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// An interstitial that loads is shown and also triggers updateView, without
				// setting isover.
				if (minterstitialAd.isLoaded()) {
					minterstitialAd.show();
					AppConfig.getStorageHelper().writeLog("[AD Rewarded] Load Done");
					if (adListener != null) {
						adListener.updateView();

					}

				}
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// Closing the interstitial always ends through overthis, so a result is set.
				overthis();
			}

			@Override
			public void onAdClicked() {
				super.onAdClicked();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
//如果没有广告就提示过去的方法
				Logger.log(TAG, "onAdFailedToLoad: code=======" + errorCode);
				AppConfig.getStorageHelper().writeLog("[AD Rewarded] Load Error");

				// A network error shows a toast and finishes with no result; any other error opens
				// the no-ad dialog, which also calls updateView.
				if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
					Toast.makeText(RewardedActivity.this, R.string.checknet, Toast.LENGTH_SHORT).show();

					finish();

				} else {
					AlertDialogAd();

				}
				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}
		});
	}


	@Override
	public void onRewardedVideoCompleted() {
		Log.e(TAG, "onRewardedVideoCompleted: ");
	}

	@Override
	protected void onResume() {
		// The rewarded ad is resumed before super.onResume and paused before super.onPause.
		mRewardedVideoAd.resume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		/*
		 * 将RD暂停当该页面不需要显示的时候，比如缩屏、页面切换
		 * */

		mRewardedVideoAd.pause((Context) this);
		super.onPause();
	}


	/**
	 * RESULT_OK for bg, theme and pattern; no result for sticker types, which were refreshed
	 * through updateView; 1002 with an empty intent for shop and for any unflagged case. It then
	 * finishes with a fade.
	 */
	private void overthis() {
		if (isbg) {
			setResult(Activity.RESULT_OK);
		} else if (isSticker || isBrushSticker) {
			// sticker types set no result
		} else if (isShop) {
			setResult(1002, new Intent());

		} else if (isTheme) {
			setResult(Activity.RESULT_OK);
		} else if (isPattern) {
			setResult(Activity.RESULT_OK);
		} else {
			setResult(1002, new Intent());

		}

		finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	protected void onDestroy() {
		// The listener is detached and the reference cleared so interstitial callbacks stop after
		// destroy; both dialogs are dismissed.
		mRewardedVideoAd.destroy(this);
		if (minterstitialAd != null) {
			minterstitialAd.setAdListener((AdListener) null);
			minterstitialAd = null;
		}

		if (dialog != null) {

			dialog.dismiss();
			dialog.cancel();
			dialog = null;
		}
		if (ad_dialog != null) {
			ad_dialog.dismiss();
			ad_dialog.cancel();
			ad_dialog = null;
		}
		super.onDestroy();

	}


	public void AlertDialogAd() {

		// The listener is updated even though no ad was shown, before the dialog opens.
		if (adListener != null) {
			Logger.log("alert");
			adListener.updateView();
		}
		AppConfig.getStorageHelper().writeLog("[AD Rewarded] No Ad");

		try {
			Builder builder = null;
			// The themed builder is created only on API 11 and above.
			if (Build.VERSION.SDK_INT >= 11) {
				builder = new Builder(this, R.style.NoBackGroundDialog);
			}
			View view = LayoutInflater.from(this).inflate(R.layout.no_ad, null);
			View viewById = view.findViewById(R.id.fl_close);
			viewById.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Logger.log("本地无广告-返回监听");

					overthis();
				}
			});

			// Reacts only to ACTION_UP of the back key, so one press calls overthis once, not for
			// both down and up.
			builder.setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
						Logger.log("本次无广告-返回监听");
						overthis();
						return true;
					}
					return false;
				}
			});
			// The dialog is not cancelable, so only the close view or the back key listener ends
			// it.
			builder.setCancelable(false);
			ad_dialog = builder.create();
			ad_dialog.show();
			Window dialogWindow = ad_dialog.getWindow();
			// The inflated view is set on the dialog window after show.
			dialogWindow.setContentView(view);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void AlertDialog() {

		try {
			Builder builder = null;
			if (Build.VERSION.SDK_INT >= 11) {
				builder = new Builder(this, R.style.NoBackGroundDialog);
			}
			View view = LayoutInflater.from(this).inflate(R.layout.down_dialog, null);
			View viewById = view.findViewById(R.id.fl_close);
			ImageView cpb = (ImageView) view.findViewById(R.id.CircleProgressBar);
			// The loading animation is chosen by app name: 80 dp for two names, 60 dp otherwise,
			// converted with density, e.g. density 2.0 times 80 gives 160 px.
			if (AppConfig.appName.equals("CollageMaker")) {

				Glide.with(this).load(Integer.valueOf(R.drawable.gif_collagemaker_loading))
						.override((int) (AppConfig.density * 80), (int) (AppConfig.density * 80)).into(cpb);
			} else if (AppConfig.appName.equals("FotoCollage")) {
				Glide.with(this).load(Integer.valueOf(R.drawable.gif_foto_loading))
						.override((int) (AppConfig.density * 80), (int) (AppConfig.density * 80)).into(cpb);

			} else {
				Glide.with(this).load(Integer.valueOf(R.drawable.gif_other_loading))
						.override((int) (AppConfig.density * 60), (int) (AppConfig.density * 60)).into(cpb);
			}

			viewById.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AppConfig.getStorageHelper().writeLog("[AD Rewarded] Close");
					// The close view finishes the activity only while the loading dialog exists.
					if (dialog != null) {
						dialog.dismiss();
						finish();
					}
				}
			});
			builder.setOnKeyListener(new OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// "Close" is logged for every key event; only the first back press (repeat
					// count 0) finishes the activity.
					AppConfig.getStorageHelper().writeLog("[AD Rewarded] Close");
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
						finish();
						return true;
					}
					return false;
				}
			});
			builder.setCancelable(false);
			dialog = builder.create();
			dialog.show();
			Window dialogWindow = dialog.getWindow();
			dialogWindow.setContentView(view);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void AlertDialogClose() {
		if (dialog != null) {
			try {
				// On API 17 and above, the dismiss is skipped once the activity is destroyed or
				// finishing.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {// 在android4.2上运行
					if (this.isDestroyed() || this.isFinishing())
						return;
				}
				if (drawable != null) {
					drawable.stop();
					drawable = null;
				}
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
