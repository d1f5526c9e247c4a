/*
 * Shows one background pack's detail page: a banner image, a non-scrolling list of its items, and
 * a single action button that moves through four states: buy, watch an ad, download, or use.
 * refreshState picks the state from billing checks, a per-background ad flag in the "bgadshow"
 * preferences, and whether the background file exists on disk. It then wires the button to the
 * matching flow. Purchases (onPurchased), rewarded-ad results (onActivityResult) and downloads
 * (downloadBg) all call refreshState again, so the button follows progress. Leaving goes through
 * finishWithResult or onUseClick, which return the list position and a refresh flag, or a "used"
 * result, to the caller. The static loadBanners fills the shared bannerList from a bundled JSON
 * asset.
 */
package mobi.alriro.common.widget.newbgview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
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

import midatix.github.com.base_libs.Utils.SharedPreferencesUtil;
import app.common.AppConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.debug.log.AppLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import midatix.github.com.base_libs.activity.base.BaseActivity;
import mobi.alriro.lib.analytics.EventLogger;
import mobi.alriro.lib.util.BgUpdateListener;
import mobi.alriro.lib.util.BgUseListener;
import mobi.alriro.lib.util.BgUseState;
import mobi.alriro.lib.download.DownloadListener;
import mobi.alriro.lib.download.DownloadManager;
import mobi.alriro.newsticker.R;
import midatix.github.com.base_libs.activity.RewardedActivity;
import mobi.alriro.newsticker.activity.StickerForNew;
import mobi.alriro.newsticker.activity.SubActivity;
import mobi.alriro.newsticker.activity.adapter.BannerAdapter;
import mobi.alriro.newsticker.activity.adapter.BannerBean;
import mobi.alriro.newsticker.billing.BillingHelper;
import mobi.alriro.newsticker.billing.BillingPurchaseSaver;
import mobi.alriro.newsticker.billing.BillingSubscriptionChecker;
import mobi.alriro.newsticker.util.StickerClickHelper;
import mobi.alriro.newsticker.view.ButtonProgressBar;

public class BgBannerActivity extends BaseActivity {
    private int position;
    private BannerBean banner;
    private String typeEnum;

    private BillingHelper.QueryListener queryListener;
    private BillingHelper.PurchaseListener purchaseListener = null;
    private BillingHelper.SetupListener setupListener;
    private BillingHelper billingManager;

    /**
     * isPurchased, needAd, needDownload and isUsable are set by the show* helpers and cleared by
     * resetStates. At most one of them is true after refreshState, and the button's click handler
     * checks them in that order.
     */
    private boolean isPurchased;
    private boolean needAd;
    private boolean needDownload;
    private boolean isUsable;
    private String productId;
    private String adKey;
    private BgResType bgType;

    private TextView buttonLabel;
    private ImageView buttonIcon;
    private ImageView bannerImage;
    private RecyclerView recyclerView;
    private RequestOptions requestOptions;

    /**
     * finishOnUse and openDetails come from the "isFinish" and "isDetails" intent extras and
     * choose how onUseClick leaves the page.
     */
    private boolean finishOnUse;
    private boolean openDetails;
    /**
     * Result code returned by onUseClick when finishOnUse is set. It is separate from
     * refreshResultCode, which finishWithResult uses.
     */
    private int detailResultCode = 1006;

    private String bgName;
    private boolean buyable;
    private DownloadManager downloadTask;
    /**
     * Set whenever a download, ad reward or purchase changes what the caller's list should show.
     * finishWithResult returns it as the "refresh" extra.
     */
    public boolean refreshNeeded;
    private BgUseListener callback;
    private BgUpdateListener updateListener;
    private LinearLayout downloadLayout;
    private ButtonProgressBar progressBar;
    private RelativeLayout progressLayout;
    private View loadingView;
    private View noNetworkView;
    private View proView;
    private String unlockText;
    private boolean isPremium;
    private RelativeLayout buttonLayout;
    private View backView;
    private BannerAdapter adapter;
    /**
     * Root that banner.getSave() is appended to, for both the banner image path and its download
     * target.
     */
    public static String storagePath = Environment.getExternalStorageDirectory().getPath();
    public static int refreshResultCode = 1005;
    /**
     * Shared across instances and filled lazily by loadBanners; onCreate searches it when no
     * banner was passed in the intent.
     */
    public static ArrayList<BannerBean> bannerList;
    /**
     * Scale used to size the banner image request, from a base of 320 by 128.
     */
    float density = StickerForNew.scaleFactor;
    private Context context;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1001 is the rewarded-ad screen started in watchAd, and 1002 is the result it
        // returns. clearAdFlag always returns false, so this branch always refreshes the button
        // and applies the background when its file exists.
        if (requestCode == 1001 && resultCode == 1002) {
            if (!clearAdFlag()) {
                refreshNeeded = true;
                refreshState();
                if (isUsable) {
                    onUseClick();
                }
            }
        } else if (requestCode == SubActivity.requestCode && resultCode == SubActivity.resultCode) {
            BillingPurchaseSaver.isSubscribed = true;
            refreshState();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);
        if (Build.VERSION.SDK_INT >= 21) this.getWindow().setNavigationBarColor(0xFF000000);
        context = this;
        final Intent intent = getIntent();
        // A banner passed directly in the "list" extra takes priority. Only when it is absent is
        // typeEnum matched against each loaded banner's icon, and the first match wins.
        banner = (BannerBean) intent.getSerializableExtra("list");
        position = intent.getIntExtra("position", -1);
        typeEnum = intent.getStringExtra("typeEnum");
        finishOnUse = intent.getBooleanExtra("isFinish", false);
        openDetails = intent.getBooleanExtra("isDetails", false);
        if (banner == null) {
            loadBanners();
            if (bannerList != null) {
                for (BannerBean bannerBean : bannerList) {
                    if (typeEnum.equals(bannerBean.getIcon())) {
                        banner = bannerBean;
                        break;
                    }
                }
            }
        }
        // With no banner from either source, nothing on the page can be bound, so the activity
        // closes before any view is touched.
        if (banner == null) {
            finish();
            return;
        }

        // The listeners are read from static fields on DownloadManager and cast to the
        // background-specific interfaces. Either may stay null, and every use checks for that.
        if (DownloadManager.useCallback != null) {
            callback = (BgUseListener) DownloadManager.useCallback;
        }
        if (DownloadManager.updateCallback != null) {
            updateListener = (BgUpdateListener) DownloadManager.updateCallback;
        }

        bindViews();

        setupRecycler();

    }

    private void setupRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.rcy);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Vertical scrolling is turned off in the layout manager, and nested scrolling is
        // disabled, so the list shows all its rows at full height instead of scrolling on its own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new BannerAdapter(this, banner.getList());
        // When the adapter reports that the downloading item is the clicked one, the progress
        // overlay fades out and is hidden. Otherwise the overlay is shown if it isn't already
        // visible.
        adapter.setOnItemDownload(new BannerAdapter.onItemClickListener() {
            @Override
            public void onItemDownload(int position, int clickPos) {
                if (position == clickPos) {
                    AnimationSet animationSet = new AnimationSet(true);
                    AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
                    alpha.setDuration(1000);

                    animationSet.addAnimation(alpha);

                    progressLayout.startAnimation(animationSet);

                    // Visibility is set to GONE right after the fade starts, so the view is
                    // already gone for layout while the fade plays.
                    progressLayout.setVisibility(View.GONE);
                } else if (progressLayout.getVisibility() != View.VISIBLE) {

                    if (clickPos != position) {
                        progressLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Looks up every view, fills the static labels from the banner, and resolves the background
     * type that supplies product id, ad key and unlock text. It ends with the first refreshState,
     * so every field that refreshState reads must be set before that call.
     */
    private void bindViews() {
        backView = findViewById(R.id.banner_back);
        bannerImage = (ImageView) findViewById(R.id.showimg);
        buttonLayout = (RelativeLayout) findViewById(R.id.bt);
        downloadLayout = (LinearLayout) findViewById(R.id.ll_down);
        buttonLabel = (TextView) findViewById(R.id.btn_name);
        buttonLabel.setTypeface(AppConfig.textTypeface);
        buttonIcon = (ImageView) findViewById(R.id.btn_icon);

        proView = findViewById(R.id.bt_pro);

        progressBar = (ButtonProgressBar) findViewById(R.id.button_progressbar);
        progressLayout = (RelativeLayout) findViewById(R.id.rl_progress);
        loadingView = findViewById(R.id.progress);
        noNetworkView = findViewById(R.id.nonetwork);

        ((TextView) findViewById(R.id.number)).setText(banner.getNumber() + " " + getResources().getString(R.string.bottom_4background));
        ((TextView) findViewById(R.id.size)).setText(banner.getSize());
        TextView title = findViewById(R.id.title_name);
        title.setText(banner.getName());
        title.setTypeface(AppConfig.textTypeface);

        StickerClickHelper.setTouchScale(backView, backView);
        StickerClickHelper.setTouchAnim(buttonLayout, this);
        StickerClickHelper.setProTouchAnim(proView, this);
        // The banner icon, upper-cased, must match a BgResType constant name. An unknown or null icon
        // throws, and the page then falls back to DESSERT for product, ad key, name and unlock
        // text.
        try {
            bgType = BgResType.valueOf(banner.getIcon().toUpperCase());

            productId = bgType.getBuyKey();
            adKey = bgType.getName();
            bgName = bgType.name();
            unlockText = bgType.getPrice();
            buyable = bgType.isBuy();
            isPremium = bgType.isIsad();

        } catch (Exception e) {
            bgType = BgResType.DESSERT;

            productId = bgType.getBuyKey();
            adKey = bgType.getName();
            bgName = bgType.name();
            unlockText = bgType.getPrice();
            buyable = bgType.isBuy();
            isPremium = bgType.isIsad();

        }
        // Records this background's name as the current one as soon as the page opens, before the
        // user has chosen to use it.
        BgUseState.bgName = bgName;
        refreshState();
    }

    /**
     * Resets the button flags and picks exactly one state in priority order: purchase, ad,
     * download, use. For example, a banner marked buyable, whose product still needs purchase and
     * with no subscription, shows the price even if the file is already downloaded. Once bought,
     * the ad branch is checked next, then whether the file exists. Each call also replaces the
     * click listeners and starts or reuses the banner image load, so callers can run it again
     * after any state change.
     */
    public void refreshState() {

        resetStates();//reset the states

        // All four checks must pass for purchase. Clearing bgType's buy flag in onPurchased is
        // enough to skip this branch on the next refresh.
        if (banner.isBuy() && bgType.isBuy() && BillingSubscriptionChecker.needPurchase(this, productId) && !BillingPurchaseSaver.isSubscribed(context)) {//goto purchase

            showPurchased();

        } else if (banner.isAd() && isAdShown(adKey) && !SharedPreferencesUtil.getBoolean(this, SharedPreferencesUtil.Key.ISBUY_AD, false) && !BillingPurchaseSaver.isSubscribed(context)) {//goto video

            showAdUnlock();
        } else if (!new File(DownloadManager.getBgFilePath(banner.getIcon())).exists()) {//goto download

            showDownload();
        } else {
            showUse();
        }

        // Dispatches on whichever flag the state chosen above set. The purchase flow is delayed by
        // 200 ms, the same delay watchAd uses.
        buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPurchased) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppLog.log("\u8d2d\u4e70\u5e7f\u544a");
                            purchaseBg(productId);
                        }
                    }, 200);

                } else if (needAd) {
                    watchAd();
                } else if (needDownload) {
                    downloadBg();
                } else if (isUsable) {
                    onUseClick();
                }
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        proView.setOnClickListener(new View.OnClickListener() {//pay
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(BgBannerActivity.this, SubActivity.class), SubActivity.requestCode);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        // The rounded-corner transform is built once and reused on later refreshes.
        if (requestOptions == null) {
            float radio = getResources().getDimension(R.dimen.size4);
            requestOptions = RequestOptions.bitmapTransform(new RoundedCorners((int) radio));
        }

        // If the banner file is already on disk it loads at once. Otherwise it is downloaded to
        // the same path, and onDownloaded loads it only if the activity is not finishing or
        // destroyed. Disk caching is off, so the freshly written file is read directly.
        if (new File(storagePath + banner.getSave()).exists()) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(storagePath + banner.getSave()).diskCacheStrategy(DiskCacheStrategy.NONE);
            requestBuilder.override((int) (320 * density), (int) (128 * density)).
                    apply(requestOptions).into(bannerImage);
        } else {
            DownloadManager.getInstance(context).setListener(new DownloadListener() {
                @Override
                public void onDownloaded() {
                    if (((Activity) context).isDestroyed() ||
                            ((Activity) context).isFinishing()) {
                        return;
                    }
                    RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(storagePath + banner.getSave()).diskCacheStrategy(DiskCacheStrategy.NONE);
                    requestBuilder.override((int) (320 * density), (int) (128 * density)).
                            apply(requestOptions).into(bannerImage);
                }

                @Override
                public void onDownloadError() {

                }

                @Override
                public void onDownloadFailure() {

                }

                @Override
                public void onDownloadProgress(int progress, int max) {

                }
            }).download(banner.getOnline(), new File(storagePath + banner.getSave()));
        }
    }

    private void resetStates() {
        isPurchased = false;
        needAd = false;
        needDownload = false;
        isUsable = false;
    }

    /**
     * Final state: the file exists and nothing blocks it. The pro button is hidden and the button
     * applies the background.
     */
    private void showUse() {
        proView.setVisibility(View.GONE);
        buttonIcon.setVisibility(View.VISIBLE);
        buttonIcon.setImageResource(R.drawable.btn_ok);
        buttonLabel.setText(getResources().getString(R.string.use));
        isUsable = true;
    }

    /**
     * Free download state. The pro button is hidden here as in showUse. The ad and purchase states
     * leave it as it was.
     */
    private void showDownload() {
        proView.setVisibility(View.GONE);
        buttonIcon.setVisibility(View.VISIBLE);
        buttonIcon.setImageResource(R.drawable.btn_down);
        buttonLabel.setText(getResources().getString(R.string.download_free));
        needDownload = true;
    }

    private void showAdUnlock() {
        buttonIcon.setVisibility(View.VISIBLE);
        buttonIcon.setImageResource(R.drawable.btn_unlock);
        buttonLabel.setText(getResources().getString(R.string.ad_watch));
        needAd = true;
    }

    /**
     * The purchase state shows the type's price text with no icon.
     */
    private void showPurchased() {
        buttonLabel.setText(unlockText);
        buttonIcon.setVisibility(View.GONE);
        isPurchased = true;
    }


    /**
     * Three exits. In details mode it returns like the back button, with position and refresh
     * flag, and does not set BgUseState. With finishOnUse it marks the background as used and
     * changed, then returns detailResultCode. Otherwise it stays open, marks the same state and
     * tells the use callback, if one exists.
     */
    private void onUseClick() {
        if (openDetails) {
            finishWithResult();
        } else if (finishOnUse) {

            BgUseState.useBg = true;
            BgUseState.bgChanged = true;
            BgUseState.bgName = bgName;
            Intent intent = new Intent();
            setResult(detailResultCode, intent);
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        } else {
            BgUseState.useBg = true;
            BgUseState.bgChanged = true;
            BgUseState.bgName = bgName;
            if (callback != null) {
                callback.onUse(2);
            }
        }
    }

    /**
     * After a 200 ms delay it checks the static network flags and opens the rewarded-ad screen for
     * request 1001, keyed by "bg_" plus the banner icon. With no network it only shows a toast.
     */
    private void watchAd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (DownloadManager.isConnected || DownloadManager.isNetworkAvailable) {
                    EventLogger.logEvent("Sticker - show ad");
                    Intent intent = new Intent(BgBannerActivity.this, RewardedActivity.class);
                    intent.putExtra("shopkey", "bg_" + banner.getIcon());
                    startActivityForResult(intent, 1001);
                } else {
                    Toast.makeText(BgBannerActivity.this, R.string.check_net, Toast.LENGTH_SHORT).show();
                }

            }
        }, 200);


    }

    /**
     * Downloads the background file for adKey through the shared DownloadManager, tied to the app
     * context rather than this activity. Progress goes to the button's progress bar.
     */
    private void downloadBg() {

        if (!DownloadManager.isNetworkAvailable && !DownloadManager.isConnected) {
            Toast.makeText(this, R.string.check_net, Toast.LENGTH_SHORT).show();
            return;
        }

        // The bar is reset before the button is disabled. The button stays unclickable until the
        // download completes or fails.
        progressBar.setMAX(1.0f);
        progressBar.setMIX(1);
        progressBar.setProgress(0);
        downloadLayout.setVisibility(View.GONE);
        buttonLayout.setClickable(false);

        downloadTask = DownloadManager.getInstance(StickerForNew.appContext);
        downloadTask.setListener(new DownloadListener() {
            @Override
            public void onDownloaded() {
                // The type is marked as no longer online before refreshState runs, and
                // refreshState then finds the file and moves past the download state.
                bgType.setOnline(false);
                refreshState();
                if (updateListener != null)
                    updateListener.backUpdateBg();
                refreshNeeded = true;
                // Only when neither purchase nor ad is still required does it re-enable the
                // button, hide the progress bar, restore the download layout and refresh again to
                // show the use state.
                if (!isPurchased && !needAd) {
                    proView.setVisibility(View.GONE);
                    isUsable = true;
                    buttonLayout.setClickable(true);

                    refreshNeeded = true;

                    EventLogger.logEvent("Bg - down complet");
                    progressBar.setVisibility(View.GONE);
                    downloadLayout.setVisibility(View.VISIBLE);
                    refreshState();
                }

            }

            @Override
            public void onDownloadError() {
                // An error shows the network toast. A failure does not. Both restore the button
                // and layout so the user can retry.
                Toast.makeText(StickerForNew.appContext, R.string.check_net, Toast.LENGTH_SHORT).show();
                buttonLayout.setClickable(true);
                downloadLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDownloadProgress(int progress, int max) {
                progressBar.setMAX(max + 100000);
                progressBar.setProgress(progress + 100000);
            }

            @Override
            public void onDownloadFailure() {
                buttonLayout.setClickable(true);
                downloadLayout.setVisibility(View.VISIBLE);
            }
        }).downloadBg(adKey);
    }

    /**
     * Back is routed through finishWithResult so the caller always gets the position and refresh
     * extras, instead of the default cancelled result.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns refreshResultCode with the "position" extra from the intent, or -1 if none was
     * given, and the refreshNeeded flag. It always closes with a fade.
     */
    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.putExtra("refresh", refreshNeeded);
        setResult(refreshResultCode, intent);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    // stores that the ad for this background no longer has to be shown
    private boolean clearAdFlag() {

        // The same "bgadshow" file that isAdShown reads. commit writes synchronously, so the
        // refreshState right after it already sees false and skips the ad branch.
        SharedPreferences sharedPreferences = getSharedPreferences("bgadshow", MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putBoolean(adKey, false);

        editor.commit();

        return false;
    }

    /**
     * A key never written reads as true, so every background needs its ad until clearAdFlag has
     * run for its key.
     */
    private boolean isAdShown(String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("bgadshow", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, true);
    }

    /**
     * Cancels any running download so its listener stops touching this activity's views. It also
     * releases the adapter and detaches it from the list.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.ondestory();
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        if (downloadTask != null) {
            downloadTask.cancel();
        }
        adapter = null;
        recyclerView = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Shows the no-network view or the loading view from the static connectivity flags each
        // time the page becomes visible.
        if (!DownloadManager.isConnected && !DownloadManager.isNetworkAvailable) {
            noNetworkView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        } else {
            noNetworkView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each listener and the billing helper are created on the first call only. Later calls reuse
     * them, so the setup listener keeps the key from the first call; productId doesn't change
     * within one activity. If billing is ready the purchase starts at once. If not, init is called
     * again and an error toast is shown. Both paths then query existing purchases.
     */
    private void purchaseBg(final String key) {
        AppLog.log(key);
        if (queryListener == null) {
            queryListener = new BillingHelper.QueryListener() {

                @Override
                public void onQuerySuccess(String skuName, List<com.android.billingclient.api.SkuDetails> skuDetails) {

                }

                @Override
                public void onQueryFail(int responseCode) {

                }

                @Override
                public void onQueryError() {

                }
            };
        }

        if (billingManager == null) {

            if (purchaseListener == null) {
                purchaseListener = new BillingHelper.PurchaseListener() {
                    @Override
                    public void onPurchaseSuccess(List<com.android.billingclient.api.Purchase> list) {
                        BillingSubscriptionChecker.savePurchases(list, BgBannerActivity.this);
                        BgBannerActivity.this.onPurchased();
                        Toast.makeText(BgBannerActivity.this, R.string.forgooglebuyok, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onPurchaseFail(int responseCode) {

                        // Billing response codes 3, 4, 5 and 7 each get their own message. Any
                        // other code, including a user cancel, shows nothing.
                        switch (responseCode) {

                            case 3:
                                Toast.makeText(BgBannerActivity.this, R.string.forgooglebuy_billing_unavailable, Toast.LENGTH_SHORT).show();
                                break;
                            case 4:
                                Toast.makeText(BgBannerActivity.this, R.string.forgooglebuy_item_unavailable, Toast.LENGTH_SHORT).show();
                                break;
                            case 5:
                                Toast.makeText(BgBannerActivity.this, R.string.forgooglebuy_developer_error, Toast.LENGTH_SHORT).show();
                                break;
                            case 7:
                                Toast.makeText(BgBannerActivity.this, R.string.forgooglebuy_item_already_owned, Toast.LENGTH_SHORT).show();
                                break;
                        }

                    }

                    @Override
                    public void onPurchaseError() {
                        AppLog.log("PurchaseError");
                        Toast.makeText(BgBannerActivity.this, R.string.forgoogleerrortoast, Toast.LENGTH_SHORT).show();

                    }
                };
            }

            if (setupListener == null) {
                setupListener = new BillingHelper.SetupListener() {

                    @Override
                    public void onSetupSuccess() {
                        // Setup finishing later than the isReady check still starts the purchase
                        // from here.
                        billingManager.purchase(BgBannerActivity.this, key);
                        AppLog.log("SetupSuccess");
                    }

                    @Override
                    public void onSetupFail(int responseCode) {
                        AppLog.log("onSetupFail  responseCode==" + responseCode);
                        Toast.makeText(BgBannerActivity.this, R.string.forgoogleerrortoast, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSetupError() {
                        AppLog.log("SetupError");
                        Toast.makeText(BgBannerActivity.this, R.string.forgoogleerrortoast, Toast.LENGTH_SHORT).show();
                    }
                };
            }

            billingManager = BillingHelper.create()
                    .setPurchaseListener(purchaseListener)
                    .setSetupListener(setupListener)
                    .setQueryListener(queryListener)
                    .init(this);

            if (billingManager.isReady()) {
                billingManager.purchase(this, key);
            } else {
                billingManager.init(this);
                Toast.makeText(this, R.string.forgoogleerrortoast, Toast.LENGTH_SHORT).show();
            }
            AppLog.logDivider();
            billingManager.queryPurchases();

        } else {
            if (billingManager.isReady()) {
                billingManager.purchase(this, key);
            } else {
                billingManager.init(this);
                Toast.makeText(this, R.string.forgoogleerrortoast, Toast.LENGTH_SHORT).show();
            }
            AppLog.logDivider();
            billingManager.queryPurchases();

        }

    }

    /**
     * Clearing the type's buy flag makes refreshState skip the purchase branch. The download then
     * starts immediately, without waiting for a second tap.
     */
    public void onPurchased() {
        refreshNeeded = true;

        bgType.setBuy(false);

        refreshState();

        downloadBg();//download
    }

    /**
     * Loads at most once per process while the result is non-null. If reading the asset fails,
     * bannerList stays null and null is returned.
     */
    public static ArrayList<BannerBean> getBannerList() {
        if (bannerList == null) {
            loadBanners();
        }
        return bannerList;
    }

    /**
     * Joins the asset's lines without separators, which is enough for JSON. A read failure returns
     * early and leaves bannerList as it was. A parse failure replaces it with an empty list, so
     * onCreate then finds no match and closes.
     */
    public static void loadBanners() {
        StringBuilder result = new StringBuilder();
        try {
            AssetManager mgr = StickerForNew.appContext.getAssets();
            InputStreamReader is = new InputStreamReader(mgr.open("json/shop/shop_bg.json"));

            BufferedReader br = new BufferedReader(is);
            String line = null;

            while ((line = br.readLine()) != null) {
                result.append(line);

            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String jsonStr = result.toString();
        Gson gson = new Gson();
        try {


            bannerList = gson.fromJson(jsonStr, new TypeToken<List<BannerBean>>() {
            }.getType());

        } catch (Exception e) {
            e.printStackTrace();
            bannerList = new ArrayList<>();
        }
    }
}
