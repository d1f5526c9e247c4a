/*
 * Shows one brush sticker pack's detail screen and drives how it is unlocked and downloaded.
 * onCreate takes the pack from the intent, or from the shared list that loadBannerList parses.
 * bindViews maps the pack to a BrushTypeEnum, and updateButtonState picks one of four button
 * states (pay, watch ad, download, use) and wires the click handlers. A successful purchase, a
 * watched ad, a subscription and a finished download all come back through listeners or
 * onActivityResult that call updateButtonState again, so the button is recomputed from prefs and
 * files. Leaving returns the pack position and a refreshed flag to the caller.
 */
package mobi.alriro.newsticker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import midatix.github.com.base_libs.Utils.AppConfig;
import midatix.github.com.base_libs.Utils.SharedPreferencesUtil;
import mobi.alriro.lib.activity.BaseActivity;
import mobi.alriro.lib.download.DownloadListener;
import mobi.alriro.lib.download.DownloadManager;
import mobi.alriro.lib.analytics.EventLogger;
import mobi.alriro.lib.download.ResultCallback;
import mobi.alriro.lib.download.ResultState;
import mobi.alriro.lib.download.StickerTracker;
import mobi.alriro.newsticker.ResourceIds;
import mobi.alriro.newsticker.activity.adapter.BannerAdapter;
import mobi.alriro.newsticker.activity.adapter.BannerBean;
import mobi.alriro.newsticker.billing.BillingHelper;
import mobi.alriro.newsticker.billing.BillingPurchaseSaver;
import mobi.alriro.newsticker.billing.BillingSubscriptionChecker;
import mobi.alriro.newsticker.type.BrushTypeEnum;
import mobi.alriro.newsticker.util.StickerClickHelper;
import mobi.alriro.newsticker.view.ButtonProgressBar;
import com.debug.log.AppLog;
import midatix.github.com.base_libs.activity.RewardedActivity;

public class BrushBannerActivity extends BaseActivity {
    private View backView;
    private ImageView bannerImage;
    private RecyclerView recyclerView;
    private RelativeLayout buttonLayout;
    private ImageView buttonIcon;
    private TextView buttonText;
    private BannerBean banner;
    private BannerAdapter adapter;
    private BillingHelper.SetupListener setupListener;
    private BillingHelper.QueryListener queryListener;
    /**
     * Root under which banner preview images are stored; each pack's preview lives at saveDir plus
     * banner.getSave(), and a file already there is loaded without downloading.
     */
    public static String saveDir = Environment.getExternalStorageDirectory().getPath();
    private DownloadManager downloader;
    private RelativeLayout progressLayout;
    private RequestOptions imageOptions;
    private String productId;
    private String priceText;
    private String enumName;
    private String typeName;
    private String fileKey;
    /**
     * ready, bought, adPending and needsDownload record which state updateButtonState chose;
     * resetState clears them and exactly one show method sets one, so the shared click listener
     * can branch on them.
     */
    private boolean ready;
    private boolean isPaid;
    private boolean hasAdFlag;
    private boolean bought;
    private boolean adPending;
    private boolean needsDownload;
    /**
     * Result code sent by finishWithResult; it is public so callers can match it.
     */
    public static int refreshResultCode = 1005;
    /**
     * Set once an ad, purchase or download changes the pack, and returned to the caller under
     * "refresh".
     */
    public boolean refreshed;
    private LinearLayout downloadLayout;
    private BrushTypeEnum stickerType;
    private StickerTracker tracker;
    private ResultCallback callback;
    private int position;
    /**
     * Read from the "isFinish" extra; it decides whether useBanner closes this screen with
     * doneResultCode or reports through callback.
     */
    private boolean finishOnExit;
    private int doneResultCode = 1006;
    private BillingHelper.PurchaseListener purchaseListener = null;
    private BillingHelper billingHelper;
    /**
     * Static cache filled by loadBannerList and searched by onCreate when no pack comes in the
     * intent; it outlives this screen.
     */
    public  static ArrayList<BannerBean> bannerList;
    private ButtonProgressBar downloadProgress;
    private View noNetworkView,proButton,progressView;
    private Context context;

    /**
     * Scale applied to the 320 by 128 preview size; with a scale of 2 the image is requested at
     * 640 by 256.
     */
    float scale = StickerForNew.scaleFactor;
    /**
     * Request 1001 is the rewarded ad started by showRewardAd, and result 1002 clears the pack's
     * ad flag so isAdVisible turns false. clearAdFlag always returns false, so that branch always
     * marks refreshed, recomputes the button (now past the ad state) and starts the download. A
     * return from SubActivity records the subscription and recomputes the button without
     * downloading.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 1002) {
            boolean watched = clearAdFlag();
            if (!watched) {
                refreshed = true;
                updateButtonState();
                startDownload();
            }
        } else if (requestCode == SubActivity.requestCode && resultCode == SubActivity.resultCode) {
            BillingPurchaseSaver.subscribed = true;
            updateButtonState();
        }
    }

    /**
     * First tries the serialized "list" extra. Otherwise it looks in bannerList for the entry
     * whose icon equals the "typeEnum" extra, loading the list from assets if it is not cached
     * yet. With no match the screen finishes before any view is bound, so later methods can rely
     * on banner being non-null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.activity_banner);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        context = this;
        // The pack list and downloads read the app context that the sticker screens set; opened on
        // its own, this screen sets it.
        if (StickerForNew.appContext == null) StickerForNew.appContext = getApplicationContext();
        Intent intent = getIntent();
        banner = (BannerBean) intent.getSerializableExtra("list");
        position = intent.getIntExtra("position", -1);
        typeName = intent.getStringExtra("typeEnum");
        finishOnExit = intent.getBooleanExtra("isFinish",false);
        if (banner == null){
            if (bannerList == null){
                loadBannerList();
            }
            if (bannerList != null){
                for (BannerBean bannerBean: bannerList) {
                    if (bannerBean != null){
                        if (typeName.equals(bannerBean.getIcon())){
                            banner = bannerBean;
                            break;
                        }
                    }
                }
            }

        }
        if (banner == null){
            finish();
            return;
        }
        // Callback and tracker come from static fields on DownloadManager, set by whichever screen
        // ran before; callback stays null when none was set, and useBanner then skips it.
        if (DownloadManager.callback != null)
            callback = (ResultCallback) DownloadManager.callback;
        if (DownloadManager.tracker != null)
            tracker = (StickerTracker) DownloadManager.tracker;
        bindViews();
        setupRecyclerView();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The back key goes through finishWithResult so the caller still gets the position and refresh
     * flag.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setupRecyclerView() {
        recyclerView = findViewById(ResourceIds.id.rcy);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The layout manager refuses vertical scrolling, so the list never scrolls by itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BannerAdapter(this, banner.getList());

        // Called with a total size and a done count down. Equal counts fade the progress layout
        // out over one second and hide it; otherwise it is shown if hidden, so 3 of 5 shows it and
        // 5 of 5 hides it.
        adapter.setOnItemDownload(new BannerAdapter.onItemClickListener(){
            @Override
            public void onItemDownload(int size, int down) {
                if (size == down){
                    AnimationSet animationSet = new AnimationSet(true);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
                    alphaAnimation.setDuration(1000);
                    animationSet.addAnimation(alphaAnimation);
                    progressLayout.startAnimation(animationSet);
                    progressLayout.setVisibility(View.GONE);
                }else {
                    if (progressLayout.getVisibility() != View.VISIBLE){
                        if (down != size){
                            progressLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void bindViews() {
        backView = findViewById(ResourceIds.id.banner_back);
        bannerImage = (ImageView) findViewById(ResourceIds.id.showimg);
        buttonLayout = (RelativeLayout) findViewById(ResourceIds.id.bt);
        downloadLayout = findViewById(ResourceIds.id.ll_down);
        buttonText = (TextView) findViewById(ResourceIds.id.btn_name);
        buttonText.setTypeface(AppConfig.typeface);
        buttonIcon = (ImageView) findViewById(ResourceIds.id.btn_icon);
        proButton = findViewById(ResourceIds.id.bt_pro);
        downloadProgress = (ButtonProgressBar) findViewById(ResourceIds.id.button_progressbar);
        progressLayout  = findViewById(ResourceIds.id.rl_progress);
        progressView = findViewById(ResourceIds.id.progress);
        noNetworkView = findViewById(ResourceIds.id.nonetwork);
        ((TextView) findViewById(ResourceIds.id.number)).setText(banner.getNumber()+" "+getResources().getString(ResourceIds.string.bottom_4background));
        ((TextView) findViewById(ResourceIds.id.size)).setText(banner.getSize());
        ((TextView) findViewById(ResourceIds.id.title_name)).setText(banner.getName());
        ((TextView) findViewById(ResourceIds.id.title_name)).setTypeface(AppConfig.typeface);
        StickerClickHelper.addClickEffect(backView,backView);
        StickerClickHelper.addButtonEffect(buttonLayout,this);
        StickerClickHelper.addProButtonEffect(proButton,this);
        // The pack type is the enum constant named by the upper-cased icon; any failure, such as
        // an unknown name or a null icon, falls back to TATOO so the fields below are always set.
        try{
            stickerType = BrushTypeEnum.valueOf(banner.getIcon().toUpperCase());
        }catch (Exception e){
            e.printStackTrace();
            stickerType = BrushTypeEnum.TATOO;
        }
        // Product id, file key, enum name, price and the paid flag are copied from the enum once;
        // the purchase, ad and download paths read these copies.
        productId = stickerType.getBuykey();
        fileKey = stickerType.getName();
        enumName = stickerType.name();
        priceText = stickerType.getPrice();
        isPaid = stickerType.isIsbuy();
        hasAdFlag = stickerType.isAd();
        updateButtonState();
    }

    /**
     * Chooses the button state in priority order. Price comes first when the pack is paid, still
     * needs purchasing and no subscription exists. Watch-ad comes next when the pack uses ads, its
     * ad flag is still set, and neither ad removal nor a subscription was bought. Free download
     * follows when the pack file is missing, and downloaded is the last case. Each call also
     * re-registers the click listeners and loads or fetches the preview, so it can be called again
     * after any state change.
     */
    private void updateButtonState() {
        resetState();
        AppLog.log( banner.getIcon());
        if (banner.isBuy() && BillingSubscriptionChecker.needPurchase(this, productId)
                && !BillingPurchaseSaver.isSubscribed(context)&& isPaid) {
            showBought();
        } else if (banner.isAd() && isAdVisible(enumName)
                && !SharedPreferencesUtil.getBoolean(this, SharedPreferencesUtil.Key.ISBUY_AD, false)
                && !BillingPurchaseSaver.isSubscribed(context)) {
            showWatchAd();
        } else if (!new File(DownloadManager.getFilePath(fileKey)).exists()) {
            showFreeDownload();
        } else {
            showDownloaded();
        }
        buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The purchase flow starts 200 ms after the tap, the same delay showRewardAd uses.
                if (bought) {
                    Handler rewardHandler = new Handler();
                    rewardHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            purchaseItem(productId);
                        }
                    }, 200);
                } else if (adPending) {
                    showRewardAd();
                } else if (needsDownload) {
                    startDownload();
                } else if (ready) {
                    useBanner();
                }
            }
        });
        backView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                finishWithResult();
            }
        });
        proButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(BrushBannerActivity.this, SubActivity.class), SubActivity.requestCode);
                BrushBannerActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        // Rounded corners are built once from the size4 dimension and reused on later calls.
        if (imageOptions==null) {
            float size = getResources().getDimension(ResourceIds.dimen.size4);
            imageOptions = RequestOptions.bitmapTransform(new RoundedCorners((int)size));
        }
        // A preview already on disk is loaded with Glide's disk cache turned off; otherwise it is
        // downloaded to that path and loaded when the download ends.
        if (new File(saveDir + banner.getSave()).exists()){
            RequestBuilder requestBuilder = (RequestBuilder) Glide.with(context).load(saveDir + banner.getSave()).diskCacheStrategy(DiskCacheStrategy.NONE);
            ((RequestBuilder)requestBuilder.override((int) (320 * scale),(int) (128 * scale))).apply(imageOptions)
                    .into(bannerImage);
        }else {
            DownloadManager.getInstance(context).setListener(new DownloadListener(){

                @Override
                public void onDownloadProgress(int progress, int maxProgress) {

                }

                @Override
                public void onDownloaded() {
                    // The download can end after this screen is gone; loading into a destroyed or
                    // finishing activity is skipped.
                    if(((Activity) context).isDestroyed()||((Activity) context).isFinishing()){
                        return;
                    }
                    RequestBuilder requestBuilder = (RequestBuilder) Glide.with(context).load(saveDir + banner.getSave()).diskCacheStrategy(DiskCacheStrategy.NONE);
                    ((RequestBuilder)requestBuilder.override((int) (320 * scale),(int) (128 * scale))).apply(imageOptions)
                            .into(bannerImage);
                }

                @Override
                public void onDownloadFailure() {

                }

                @Override
                public void onDownloadError() {

                }
            }).download(banner.getOnline(),new File(saveDir + banner.getSave()));
        }

    }

    /**
     * Clears the four state flags so only the one set by the following show method is true.
     */
    private void resetState(){
        bought = false;
        adPending = false;
        needsDownload = false;
        ready = false;
    }

    /**
     * Downloaded state: shows the ok icon and hides the progress bar and pro button; a tap then
     * calls useBanner.
     */
    private void showDownloaded() {
        downloadLayout.setVisibility(View.VISIBLE);
        downloadProgress.setVisibility(View.GONE);
        proButton.setVisibility(View.GONE);
        buttonIcon.setVisibility(View.VISIBLE);
        buttonIcon.setImageResource(ResourceIds.drawable.btn_ok);
        buttonText.setText(getResources().getString(ResourceIds.string.downloaded));
        ready = true;
    }

    /**
     * Free-download state; a tap calls startDownload.
     */
    private void showFreeDownload() {
        proButton.setVisibility(View.GONE);
        buttonIcon.setVisibility(View.VISIBLE);
        buttonIcon.setImageResource(ResourceIds.drawable.btn_down);
        buttonText.setText(getResources().getString(ResourceIds.string.download_free));
        needsDownload = true;
    }

    /**
     * Watch-ad state; a tap calls showRewardAd. The pro button's visibility is left unchanged.
     */
    private void showWatchAd() {
        buttonIcon.setVisibility(View.VISIBLE);
        buttonIcon.setImageResource(ResourceIds.drawable.btn_unlock);
        buttonText.setText(getResources().getString(ResourceIds.string.ad_watch));
        adPending = true;
    }

    /**
     * Price state shows priceText with no icon; a tap starts purchaseItem.
     */
    private void showBought() {
        buttonText.setText(priceText);
        buttonIcon.setVisibility(View.GONE);
        bought = true;
    }

    /**
     * Both branches publish the chosen type through the static ResultState fields. With
     * finishOnExit the screen returns doneResultCode and closes; otherwise it stays open and calls
     * callback.onResult(1) if a callback was set.
     */
    private void useBanner() {
        if(finishOnExit){
            ResultState.fromBanner = true;
            ResultState.purchased = true;
            ResultState.typeName = enumName;
            Intent intent = new Intent();
            setResult(doneResultCode, intent);
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }else {
            ResultState.fromBanner = true;
            ResultState.purchased = true;
            ResultState.typeName = enumName;
            AppLog.log("typeName："+enumName);
            if (callback != null)callback.onResult(1);
        }
    }

    /**
     * After 200 ms it starts RewardedActivity with the pack's ad key under request 1001 if either
     * network flag is set, and shows the check-network toast if not; the result comes back in
     * onActivityResult.
     */
    private void showRewardAd() {
        Handler rewardHandler = new Handler();
        rewardHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (DownloadManager.isNetConnected||DownloadManager.isWifiConnected){
                    EventLogger.logEvent("Sticker - show ad");
                    Intent intent2 = new Intent(BrushBannerActivity.this, RewardedActivity.class);
                    intent2.putExtra("shopkey",stickerType.getAdkey());
                    startActivityForResult(intent2, 1001);
                }else {
                    Toast.makeText(BrushBannerActivity.this, ResourceIds.string.check_net,Toast.LENGTH_SHORT).show();
                }
            }
        }, 200);

    }

    /**
     * Needs one of DownloadManager's network flags; without either, only a toast is shown.
     */
    private void startDownload() {
        if (DownloadManager.isWifiConnected||DownloadManager.isNetConnected){
            // Resets the bar before showing it. The button stays unclickable until the download
            // completes, fails or errors.
            downloadProgress.setMAX(1);
            downloadProgress.setMIX(1);
            downloadProgress.setProgress(0);
            downloadLayout.setVisibility(View.GONE);
            buttonLayout.setClickable(false);
            downloader = DownloadManager.getInstance(StickerForNew.appContext);
            downloader.setListener(new DownloadListener(){
                @Override
                public void onDownloadProgress(int progress, int maxProgress) {
                    // Both bounds get the same offset, so 50 of 200 is drawn as 100050 of 100200.
                    downloadProgress.setMAX(maxProgress + 100000);
                    downloadProgress.setProgress(progress + 100000);
                }

                @Override
                public void onDownloaded() {
                    // Marks the type as no longer online and recomputes the button; with the file
                    // now present, the download state can no longer be chosen. The bar is swapped
                    // back for the button only when neither the purchase nor the ad state was
                    // picked.
                    stickerType.setOnline(false);
                    updateButtonState();
                    if (!bought && !adPending) {
                        proButton.setVisibility(View.GONE);
                        buttonLayout.setClickable(true);
                        refreshed = true;
                        EventLogger.logEvent("Bg - down complet");
                        downloadProgress.setVisibility(View.GONE);
                        downloadLayout.setVisibility(View.VISIBLE);
                    }
                }

                // Failure and error both make the button clickable again so the user can retry;
                // only an error shows the network toast.
                @Override
                public void onDownloadFailure() {
                    buttonLayout.setClickable(true);
                    downloadLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onDownloadError() {
                    buttonLayout.setClickable(true);
                    downloadLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(StickerForNew.appContext, ResourceIds.string.check_net, Toast.LENGTH_SHORT).show();
                }
            }).startDownload(fileKey);
        }else {
            Toast.makeText(this, ResourceIds.string.check_net, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Returns the pack position and refreshed flag under result code 1005 and closes with a fade.
     */
    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("position",position);
        intent.putExtra("refresh",refreshed);
        setResult(refreshResultCode, intent);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Writes false under the pack's enum name, in the prefs file of the same name that isAdVisible
     * reads. commit writes synchronously, so the next updateButtonState already sees the change.
     * Returns false in every case.
     */
    private boolean clearAdFlag() {
        SharedPreferences sharedPreference = getSharedPreferences(enumName, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sharedPreference.edit();
        e.putBoolean(enumName, false);
        e.commit();
        return false;
    }

    /**
     * A pack keeps the watch-ad state until clearAdFlag stores false; a missing value reads as
     * true.
     */
    private boolean isAdVisible(String name) {
        SharedPreferences sharedPreference = getSharedPreferences(name, Context.MODE_PRIVATE);
        boolean isFirstAd = sharedPreference.getBoolean(name,true);
        return isFirstAd;
    }

    /**
     * Releases the adapter, detaches it from the list, and cancels a download started by
     * startDownload.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter!=null) adapter.ondestory();
        if (recyclerView!=null) recyclerView.setAdapter(null);
        if(downloader!=null)downloader.cancel();
        adapter = null;
        recyclerView = null;

    }

    /**
     * Each time the screen becomes visible, shows either the no-network notice or the progress
     * view, based on DownloadManager's connection flags.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (DownloadManager.isNetConnected||DownloadManager.isWifiConnected){
            noNetworkView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
        }else {
            noNetworkView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * The listeners are created on first use and kept. The first call configures the billing
     * helper singleton with them and initialises it. If it is ready the purchase starts at once;
     * otherwise it is initialised again and an error toast shows, and onSetupSuccess, when called,
     * starts the purchase. Both branches then query existing purchases.
     */
    private void purchaseItem(final String itemName) {
        AppLog.log(itemName);
        if(queryListener==null){
            queryListener = new BillingHelper.QueryListener() {
                @Override
                public void onQuerySuccess(String itemType, List<com.android.billingclient.api.SkuDetails> purchaseList) {
                }

                @Override
                public void onQueryFail(int responseCode) {
                }

                @Override
                public void onQueryError() {
                }

            };
        }
        if (billingHelper == null){
            if (purchaseListener == null){
                purchaseListener = new BillingHelper.PurchaseListener() {

                    @Override
                    public void onPurchaseSuccess(List<com.android.billingclient.api.Purchase> purchaseHistoryRecordList) {
                        // Saves the purchases, then refreshAfterPurchase recomputes the button and
                        // starts the download.
                        BillingSubscriptionChecker.savePurchases(purchaseHistoryRecordList,BrushBannerActivity.this);
                        refreshAfterPurchase();
                        Toast.makeText(BrushBannerActivity.this, ResourceIds.string.forgooglebuyok, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onPurchaseFail(int responseCode) {
                        // Each listed response code gets its own message; any other code shows
                        // nothing.
                        switch (responseCode) {
                            case 3:
                                Toast.makeText(BrushBannerActivity.this, ResourceIds.string.forgooglebuy_billing_unavailable, Toast.LENGTH_SHORT).show();
                                break;
                            case 4:
                                Toast.makeText(BrushBannerActivity.this, ResourceIds.string.forgooglebuy_item_unavailable, Toast.LENGTH_SHORT).show();
                                break;
                            case 5:
                                Toast.makeText(BrushBannerActivity.this, ResourceIds.string.forgooglebuy_developer_error, Toast.LENGTH_SHORT).show();
                                break;
                            case 7:
                                Toast.makeText(BrushBannerActivity.this, ResourceIds.string.forgooglebuy_item_already_owned, Toast.LENGTH_SHORT).show();
                                break;
                        }

                    }

                    @Override
                    public void onPurchaseError() {
                        AppLog.log("PurchaseError");
                        Toast.makeText(BrushBannerActivity.this, ResourceIds.string.forgoogleerrortoast, Toast.LENGTH_SHORT).show();
                    }
                };
            }
            if (setupListener == null){setupListener = new BillingHelper.SetupListener() {
                @Override
                public void onSetupSuccess() {
                    billingHelper.purchase(BrushBannerActivity.this, itemName);
                    AppLog.log("SetupSuccess");
                }
                @Override
                public void onSetupFail(int responseCode) {
                    AppLog.log("onSetupFail  responseCode=="+responseCode);
                    Toast.makeText(BrushBannerActivity.this, ResourceIds.string.forgoogleerrortoast, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSetupError() {
                    AppLog.log("SetupError");
                    Toast.makeText(BrushBannerActivity.this, ResourceIds.string.forgoogleerrortoast, Toast.LENGTH_SHORT).show();
                }
            };}
            billingHelper = BillingHelper.getInstance().setPurchaseListener(purchaseListener).setSetupListener(setupListener).setQueryListener(queryListener).init(this);
            if (billingHelper.isReady()) {
                billingHelper.purchase(this, itemName);
            } else {
                billingHelper.init(this);
                Toast.makeText(this, ResourceIds.string.forgoogleerrortoast, Toast.LENGTH_SHORT).show();
            }
            AppLog.mark();
            billingHelper.queryPurchases();
        }else {
            if (billingHelper.isReady()) {
                billingHelper.purchase(this, itemName);
            } else {
                billingHelper.init(this);
                Toast.makeText(this, ResourceIds.string.forgoogleerrortoast, Toast.LENGTH_SHORT).show();
            }
            AppLog.mark();
            billingHelper.queryPurchases();
        }
    }

    /**
     * Marks refreshed, recomputes the button and starts the pack download straight away.
     */
    public void refreshAfterPurchase() {
        refreshed = true;
        updateButtonState();
        startDownload();
    }

    /**
     * Reads the brush shop JSON from assets line by line and parses it into a BannerBean list. A
     * read failure returns early and leaves bannerList as it was. A parse failure, or any
     * exception while filtering, replaces it with an empty list. StickerForNew.appContext must
     * already be set, which onCreate ensures.
     */
    public static void loadBannerList(){
        StringBuilder builder = new StringBuilder();
        try
        {
            AssetManager assets = StickerForNew.appContext.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assets.open("json/shop/shop_brush_sticker.json")));
            String line;
            while((line = bf.readLine()) != null) {
                builder.append(line);
            }
        }catch (Exception e){
            e.printStackTrace();
            return;
        }
        String param = builder.toString();
        Gson gson = new Gson();
        try {
            bannerList = gson
                    .fromJson(
                            param,
                            new TypeToken<List<BannerBean>>(){}.getType());
            if (AppConfig.appName.equals("CollageMaker")){
                // Decrementing after a removal keeps the next element from being skipped: after
                // removing index 2, the old index 3 moves to 2 and is checked next.
                for (int i = 0;i<bannerList.size();i++){
                    if (bannerList.get(i).getGroup().equals("makeup")){
                        bannerList.remove(i);
                        i--;
                    }
                }
            }
            // A leading "remove_ad" entry is dropped once a subscription or ad removal has been
            // bought. An empty list makes get(0) throw, and the catch then sets an empty list.
            if (bannerList.get(0).getGroup().equals("remove_ad")){
                if (BillingPurchaseSaver.isSubscribed(StickerForNew.appContext)){
                    bannerList.remove(0);
                }else {
                    if (SharedPreferencesUtil.getBoolean(StickerForNew.appContext, SharedPreferencesUtil.Key.ISBUY_AD, false)) {
                        bannerList.remove(0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            bannerList = new ArrayList<>();
        }
    }
}
