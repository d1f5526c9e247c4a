/*
 * Shows a loading dialog, then loads a rewarded ad through a RewardedAdLoader built from two unit
 * ids and shows whichever interstitial or fullscreen ad it delivers. The loader's listener drives
 * the rest of the flow: a reward sets result code 1002, a failed load opens a retry dialog, and
 * closing the ad finishes the activity. The two dialog fields are created lazily, re-shown on
 * later calls, and released by dismissDialogsAndFinish or onDestroy. onCreate must fill adUnitIds
 * before the first load, and retries reuse the same map.
 */
package midatix.github.com.base_libs.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import midatix.github.com.base_libs.Utils.StatusBarUtils;
import app.common.AppConfig;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import pro.ProChecker;

import common.base.app.core.IdRes;
import common.base.app.core.LayoutRes;
import common.base.app.core.StringRes;
import common.base.app.core.StyleRes;

import sdk.ads.core.format.display.FullscreenAd;
import sdk.ads.core.format.display.InterstitialAd;
import sdk.ads.core.reward.RewardedAdLoader;
import logging.Logger;

import java.util.HashMap;
import java.util.Map;

public class RewardedActivity extends Activity{
    /**
     * Each dialog is built once by its show method and then re-shown; only dismissDialogsAndFinish
     * and onDestroy set them back to null, so the next show builds a new one.
     */
    private Dialog loadingDialog=null,noAdDialog=null;
    /**
     * Holds the "GoogleReward" and "GoogleRewardInsert" ids built in onCreate, and is passed to
     * every loader that loadRewardAd creates, including retries.
     */
    private Map<String,Object> adUnitIds;
    /**
     * Stopped and cleared in dismissLoadingDialog when it is set.
     */
    private AnimationDrawable loadingAnimation;

    /**
     * 关闭加载对话框
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            try {
                // isDestroyed() exists only from API 17, so older devices skip this guard; on
                // newer ones nothing is dismissed once the activity is going away.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1&&(isDestroyed()||isFinishing())) {
                    return;
                }
                if (loadingAnimation != null) {
                    loadingAnimation.stop();
                    loadingAnimation=null;
                }
                // The dialog is dismissed but kept in the field, so a later showLoadingDialog
                // re-shows the same instance.
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**关闭两个广告相关的对话框，结束自身*/
    private void dismissDialogsAndFinish(){
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (noAdDialog != null) {
            noAdDialog.dismiss();
            noAdDialog.cancel();
            noAdDialog = null;
        }
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void loadRewardAd(){
        // A new loader is created on every call, including each retry from the no-ad dialog, and
        // all outcomes arrive through this listener.
        new RewardedAdLoader(this, adUnitIds, new RewardedAdLoader.RewardedAdListener() {
            @Override
            public void onLoadFailed() {//加载失败
                Logger.log("广告加载失败");
                showNoAdDialog();
            }

            @Override
            public void onRewarded() {//实施奖励
                Logger.log("load ad 实施奖励");
                setRewardResult();
            }

            @Override
            public void onInterstitialLoaded(InterstitialAd ad) {
                // Unlike the fullscreen path, this one leaves the loading dialog open; it is only
                // closed when onAdClosed finishes the activity.
                if ((Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR1||!isDestroyed()) && !isFinishing()) ad.show(RewardedActivity.this);
            }

            @Override
            public void onFullscreenLoaded(FullscreenAd ad) {
                if ((Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR1||!isDestroyed()) && !isFinishing()){
                    ad.show(RewardedActivity.this);
                    // The loading dialog is closed only after show() is called, so it stays
                    // visible until the ad is on screen.
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onAdClosed() {//广告被关闭，关闭对话框并结束
                Logger.log("load ad 关闭广告");
                // Finishes whether or not a reward was earned; the caller tells the two cases
                // apart by the result code.
                dismissDialogsAndFinish();
            }
        });
    }

    /**设置奖励返回码*/
    private void setRewardResult(){
        // Must run before finish() so the caller receives 1002; without a reward the activity
        // keeps Android's default result, RESULT_CANCELED.
        setResult(1002);
    }

    public void showLoadingDialog() {
        Logger.log("加载提示框");
        // Reuses the dialog from an earlier call instead of inflating a new view.
        if (loadingDialog != null) {
            loadingDialog.show();
            return;
        }
        try {
            AlertDialog.Builder builder=null;
            // The constructor that takes a theme is only called on API 11 and later.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                builder=new AlertDialog.Builder(this, StyleRes.simple_dialog);
            }
            LayoutInflater _inflater = LayoutInflater.from(this);
            // Inflated without a parent, and installed into the dialog window only after show().
            View view = _inflater.inflate(LayoutRes.progress_loader_dialog_ad, null);

            View btn_cancel = view.findViewById(IdRes.btn_cancel);
            TextView text=(TextView)view.findViewById(IdRes.text);
            text.setTypeface(FotoCollageApplication.TextFont);
            text.setText(FotoCollageApplication.context.getResources().getString(StringRes.loading_ad));
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppConfig.getStorageHelper().writeLog("[AD Rewarded] Close");
                    if (loadingDialog !=null) {
                        loadingDialog.dismiss();
                        // dismissDialogsAndFinish also dismisses, cancels and clears both dialogs,
                        // then ends the activity with a fade.
                        dismissDialogsAndFinish();
                    }
                }
            });

            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    AppConfig.getStorageHelper().writeLog("[AD Rewarded] Close");
                    // Requiring a repeat count of 0 makes a held back key act once; any other key
                    // returns false and is handled by the dialog as usual.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        finish();
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        return true;
                    }
                    return false;
                }
            });
            // Not cancelable, so the back key reaches the key listener above, which finishes the
            // activity.
            builder.setCancelable(false);

            loadingDialog = builder.create();
            // show() comes before setContentView because AlertDialog installs its own layout on
            // first show, and setting the window content afterwards replaces it with the inflated
            // view.
            loadingDialog.show();

            Window dialogWindow = loadingDialog.getWindow();
            dialogWindow.setContentView(view);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showNoAdDialog() {
        if (noAdDialog != null) {
            noAdDialog.show();
            return;
        }
        // Logged only when the dialog is first built; a re-show returns early above.
        AppConfig.getStorageHelper().writeLog("[AD Rewarded] No Ad");
        try {
            AlertDialog.Builder builder=null;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                builder=new AlertDialog.Builder(this, StyleRes.simple_dialog);
            }
            LayoutInflater _inflater = LayoutInflater.from(this);
            View view = _inflater.inflate(LayoutRes.progress_no_ad_dialog_ad, null);

            View btn_cancel = view.findViewById(IdRes.btn_cancel);
            TextView title=(TextView)view.findViewById(IdRes.title);
            TextView text=(TextView)view.findViewById(IdRes.no_ad_text);
            TextView btn_load=(TextView)view.findViewById(IdRes.btn_load_ad);
            title.setTypeface(FotoCollageApplication.TextFont);
            text.setTypeface(FotoCollageApplication.TextFont);
            btn_load.setTypeface(FotoCollageApplication.TextFont);

            // The texts are read through the application context stored on the application class
            // rather than through this activity.
            title.setText(FotoCollageApplication.context.getString(StringRes.str_load_failed));
            text.setText(FotoCollageApplication.context.getString(StringRes.str_load_failed_2));
            btn_load.setText(FotoCollageApplication.context.getString(StringRes.btn_load_failed));

            view.findViewById(IdRes.btn_ll_ad).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.log("点击加载广告");
                    // The dialog is dismissed but kept for reuse, and the loading dialog is not
                    // re-shown while the retry loads.
                    noAdDialog.dismiss();
                    loadRewardAd();
                }
            });

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialogsAndFinish();
                }
            });

            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Acts on key release, unlike the loading dialog, which acts on the first
                    // key-down.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_UP) {
                        finish();
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        return true;
                    }
                    return false;
                }
            });
            builder.setCancelable(false);

            noAdDialog = builder.create();
            noAdDialog.show();

            Window dialogWindow = noAdDialog.getWindow();
            dialogWindow.setContentView(view);

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_rewarded);
        AppConfig.getStorageHelper().writeLog("[ResardedActvity]");
        // The status bar style is changed only when ProChecker reports a pro user.
        if (ProChecker.isPro(this)) StatusBarUtils.setStatusBarStyle(this,false,true);
        // Shown before loading starts, so it covers the whole wait for the ad.
        showLoadingDialog();
        String appId= sdk.ads.core.AppConfig.getInstance().getString("Appkey");
        String unitId=getIntent().getStringExtra("unit");
        // An empty or missing "unit" extra falls back to the configured "Reward_Other" id.
        if (TextUtils.isEmpty(unitId)){//如果为空
            unitId=sdk.ads.core.AppConfig.getInstance().getString("Reward_Other");
        }
        String insertUnitId=sdk.ads.core.AppConfig.getInstance().getString("Reward_Insert_Other");
        try {
            Logger.logWithTag("广告","奖励广告:"+unitId);
            Logger.logWithTag("广告","奖励插页:"+insertUnitId);
            AppConfig.getStorageHelper().writeLog("[AD Rewarded] AppId:"+appId+",RewardId:"+unitId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Test ids replace both values, including a unit id passed in the intent.
        if (sdk.ads.core.AppConfig.useTestAds){
            unitId=sdk.ads.core.AppConfig.testRewardId;
            insertUnitId=sdk.ads.core.AppConfig.testRewardInsertId;
        }
        adUnitIds=new HashMap<>();
        adUnitIds.put("GoogleReward",unitId);
        adUnitIds.put("GoogleRewardInsert",insertUnitId);
        loadRewardAd();
    }

    @Override
    protected void onDestroy() {
        // Clears both dialogs so they are not left attached to the window of a destroyed activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (noAdDialog != null) {
            noAdDialog.dismiss();
            noAdDialog.cancel();
            noAdDialog = null;
        }
        super.onDestroy();
    }
}
