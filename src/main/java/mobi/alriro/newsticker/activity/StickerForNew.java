/*
 * Hosts the sticker picker screen: a horizontal RecyclerView of banner tabs (shop first, then an
 * optional history tab, then the sticker groups) kept in step with a ViewPager of sticker pages,
 * where tab position equals page index plus one. Picks made on the pages go into the static
 * selectedStickers and selectedStickerMap, which the selection callback counts and
 * confirmSelection copies into PurchasedStickerCache before closing. Locked groups reach
 * startPurchase, which builds one BillingHelper and reuses it for later purchases. Static fields
 * such as currentPage and the selections outlive an instance, so onDestroy clears them unless
 * restartActivity set shouldRelease to false.
 */
package mobi.alriro.newsticker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.viewpager.widget.ViewPager;

import com.debug.log.AppLog;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.alriro.lib.sysutil.DownloadManager;
import midatix.github.com.base_libs.activity.ActivityFlags;
import mobi.alriro.lib.common.ShopActivityHost;
import mobi.alriro.lib.activity.BaseActivity;
import mobi.alriro.lib.bitmap.BitmapLoader;
import mobi.alriro.lib.resource.WBImageRes;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.activity.adapter.StickerNewAdapter;
import mobi.alriro.newsticker.activity.adapter.StickerNewPagerAdapter;
import mobi.alriro.newsticker.billing.BillingHelper;
import mobi.alriro.newsticker.billing.BillingPurchaseSaver;
import mobi.alriro.newsticker.billing.BillingSubscriptionChecker;
import mobi.alriro.newsticker.listener.callback.ItemClickCallback;
import mobi.alriro.newsticker.listener.callback.OpenPickCallback;
import mobi.alriro.newsticker.listener.callback.StickerClickCallback;
import mobi.alriro.newsticker.resources.res.BannerRes;
import mobi.alriro.newsticker.resources.res.StickerRes;
import mobi.alriro.stickeremoji.resources.StickerImageRes;
import mobi.alriro.newsticker.setorder.OrderList;
import mobi.alriro.newsticker.type.StickerTypeEnum;
import mobi.alriro.newsticker.util.PurchasedStickerCache;
import mobi.alriro.newsticker.util.StickerClickHelper;
import mobi.alriro.stickeremoji.resources.StickerHistory;

public class StickerForNew extends BaseActivity implements StickerClickCallback {

    private static final String TAG = "StickerForNew";

    /**
     * Group banner ids as OrderList.getImgs returns them, in stored order; buildAdapterItems picks
     * from it by index when a custom order is saved.
     */
    private List<Integer> stickerOrder;
    /**
     * Drawables for the tab strip, built by buildAdapterItems: the shop banner at 0, the history
     * banner at 1 when history exists, then the groups.
     */
    private List<Integer> adapterItems;

    //SKU
    private BillingHelper.QueryListener queryListener;
    private BillingHelper billingHelper;
    private BillingHelper.PurchaseListener purchaseListener = null;
    private BillingHelper.SetupListener setupListener = null;
    private RewardedVideoAd rewardedAd;

    /**
     * Names of the stickers picked so far, shared statically with the pages and emptied by
     * clearSelections.
     */
    public static List<String> selectedStickers = new ArrayList<>();
    public static Map<String, StickerRes> selectedStickerMap = new ArrayMap<>();
    /**
     * One boolean array per group plus one, built on demand by getSelectedStates and reset to null
     * by clearSelections.
     */
    private static ArrayList<boolean[]> selectedStates;
    /**
     * Index of the shown ViewPager page; it is static, so a new instance reopens on the page the
     * last one left.
     */
    private static int currentPage;
    public static boolean showGuide = true;

    RecyclerView recyclerView;
    StickerNewAdapter stickerAdapter;
    LinearLayoutManager layoutManager;

    public static Context appContext;
    /** The device's memory class (MB an app may use): the sticker pages decode smaller below 192 and 94. */
    public static int memory;
    /** Whether ad groups show their lock until a rewarded ad is watched. */
    public static boolean isshowad = true;
    private ViewPager viewPager;
    private StickerNewPagerAdapter pagerAdapter;
    private Bitmap backgroundBitmap;
    private TextView selectedCountText;
    private View orderView;
    private ImageView pagerBackgroundImage;

    PopupWindow guidePopup;
    View guideView;
    private LinearLayout selectedContainer;

    public static Typeface stickerTypeface;
    public static Typeface secondaryTypeface;
    private ShopActivityHost shopCallback;  //商店接口

    public static int pendingCount = 0;

    public static Bitmap weekBitmap;
    public static String weekImagePath;
    public static float scaleFactor;
    public static String stickerTag = "";

    private boolean hasHistory() {
        List<StickerImageRes> temp = StickerHistory.getInstance(this).getStickerResHistory();
        return temp != null && temp.size() > 0;
    }

    /**
     * Builds the arrays only when none exist, using appContext, so appContext must already be set.
     * With 8 groups it makes 9 arrays: indices 0 to 4 get 200 slots and 5 to 8 get 50.
     */
    public static ArrayList<boolean[]> getSelectedStates() {
        if (selectedStates == null) {
            selectedStates = new ArrayList<>(OrderList.getReList(appContext).size() + 1);
            AppLog.log(selectedStates.size());
            for (int i = 0; i < OrderList.getReList(appContext).size() + 1; i++) {
                if (i < 5) {
                    selectedStates.add(i, new boolean[200]);
                } else {
                    selectedStates.add(i, new boolean[50]);
                }
            }
        }
        return selectedStates;
    }

    /**
     * Set to false only by restartActivity, so onDestroy keeps the static selections for the
     * instance that replaces this one.
     */
    private boolean shouldRelease = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets appContext, which the groups and selections are read with, and reads which groups
        // are downloaded
        StickerRes.setKeymap(getApplicationContext());
        // Memory class in megabytes, as reported by ActivityManager.
        memory = ((android.app.ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryClass();
        setContentView(R.layout.activity_sticker_for_new);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(0xff000000);
        }

        {

            // Binds the header buttons and schedules the guide popup before the pager and tab
            // strip exist; nothing it runs at once touches them.
            initViews();

            viewPager = findViewById(R.id.mypager);

            if (backgroundBitmap == null) {
                backgroundBitmap = BitmapLoader.decodeAsset(getResources(), "bg/blur3.jpg", 2);
            }
            ImageView viewpage_bc = findViewById(R.id.viewpage_bc);
            viewpage_bc.setImageBitmap(backgroundBitmap);

            // The pager must be set up before the recycler, and setCurrentItem must come after
            // both, because the page listener calls stickerAdapter, which setupRecycler creates.
            setupPager();
            setupRecycler();
            // Reopens on the static currentPage, which confirmSelection and onActivityResult may
            // have advanced.
            viewPager.setCurrentItem(currentPage);
        }
    }

    /**
     * Empties the shared lists in place and drops the state arrays, so the next getSelectedStates
     * call rebuilds them sized to the current group count.
     */
    private void clearSelections() {
        selectedStickers.clear();
        selectedStickerMap.clear();
        selectedStates = null;
    }

    private void initViews() {
        selectedCountText = (TextView) findViewById(R.id.showchoosetv);

        View btn_back_sticker = findViewById(R.id.btn_back_sticker);
        StickerClickHelper.applyFeedback(btn_back_sticker,getApplicationContext());
        btn_back_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving by the back button drops every pick, so nothing reaches
                // PurchasedStickerCache.
                clearSelections();
                finish();
            }
        });

        selectedContainer = (LinearLayout) findViewById(R.id.btn_selected);
        StickerClickHelper.applyFeedback(selectedContainer,getApplicationContext());
        selectedContainer.setBackgroundResource(R.drawable.stickernonum);
        selectedContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Runs confirmSelection 300 ms after the tap instead of at once.
                selectedContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        confirmSelection();
                    }
                }, 300);

            }
        });

        orderView = findViewById(R.id.img_order);
        StickerClickHelper.applyFeedback(orderView);
        pagerBackgroundImage = (ImageView) findViewById(R.id.pagerbcimg);


        // Shows the first-launch guide 500 ms after the views are bound; any exception from
        // showGuide is caught and printed, so the screen still opens.
        pagerBackgroundImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    showGuide();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // An intent with no "type" extra rebuilds the whole screen; one with a type only refreshes
        // the fragment now shown.
        if (TextUtils.isEmpty(intent.getStringExtra("type"))) {
            restartActivity();
        } else {
            refreshFragment(intent.getStringExtra("type"));
        }

    }

    private void refreshFragment(String type) {
        try {
            // Any exception, including one from a missing current fragment, is caught and printed,
            // so a refresh can never crash the activity.
            pagerAdapter.getCurrentFragment().refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the pager background image when the screen leaves view.
        BitmapLoader.recycleImageView(pagerBackgroundImage);
    }

    @Override
    protected void onResume() {
        super.onResume();

        AppLog.log("重新跳转到这里。");

        // The ActivityFlags selection flags are one-shot. They are cleared here, before the jump, so a later
        // resume does not repeat it.
        if (ActivityFlags.selectPending) {
            if (ActivityFlags.selectReady) {
                ActivityFlags.selectPending = false;
                ActivityFlags.selectReady = false;
                List<WBImageRes> list = OrderList.getReList(this);

                // Looks for the group whose name equals ActivityFlags.targetName. When history
                // exists the shop and history tabs come first, so group i sits at tab i + 2 and
                // page i + 1; for example, i = 2 gives tab 4 and page 3. Without history it is tab
                // i + 1 and page i. The loop does not stop at a match, so the last matching group
                // wins.
                for (int i = 0; i < list.size(); i++) {
                    BannerRes category = (BannerRes) list.get(i);
                    AppLog.log("list:" + category.getName().toString());
                    if (category.getName().toString().equals(ActivityFlags.targetName)) {
                        if (hasHistory()) {
                            recyclerView.smoothScrollToPosition(i + 2);
                            stickerAdapter.setChoosenum(i + 2);
                            viewPager.setCurrentItem(i + 1);
                        } else {
                            recyclerView.smoothScrollToPosition(i + 1);
                            stickerAdapter.setChoosenum(i + 1);
                            viewPager.setCurrentItem(i);
                        }
                    }
                }
            } else if (ActivityFlags.finishPending) {
                finish();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void restartActivity() {
        // Starts the rebuilt screen on the first page.
        currentPage = 0;  //pager 滑动到第0页
        // Keeps onDestroy from clearing the static selections while the same intent starts the
        // replacement instance.
        shouldRelease = false;
        finish();
        startActivity(getIntent());
    }

    private void setupPager() {
        pagerAdapter = new StickerNewPagerAdapter(getSupportFragmentManager(), this);
        pagerAdapter.setOnItemClickListener(new ItemClickCallback() {
            @Override
            public void onSelectionChanged() {
                // The selected button shows its numbered background only while at least one
                // sticker is picked, and the count text always matches the shared list size.
                if (selectedStickers.size() > 0) {
                    selectedContainer.setBackgroundResource(R.drawable.stickernumbc);
                } else {
                    selectedContainer.setBackgroundResource(R.drawable.stickernonum);
                }
                selectedCountText.setText(String.valueOf(selectedStickers.size()));
            }
        });
        // Purchase taps from the pages go through the same startPurchase path as this activity's
        // own purchaseSticker.
        pagerAdapter.setClickByAd(new StickerClickCallback() {
            @Override
            public void purchaseSticker(String sku, StickerTypeEnum stickerInfo) {
                startPurchase(sku, stickerInfo);
            }
        });
        pagerAdapter.setOpenPICK(new OpenPickCallback() {
        });
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {  //viewPager滑动监听
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Tab index is page index plus one, because the shop tab sits at position 0.
                stickerAdapter.setChoosenum(i + 1);
                currentPage = i;

                // A page change started by a tab tap skips the scroll here, since the tap handler
                // scrolls the strip itself.
                if (!ignorePageSelect) {
                    scrollToItem(-1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Set just before a tab tap changes the page and reset at the end of scrollToItem, so only
     * that one page change skips the strip scroll.
     */
    private boolean ignorePageSelect = false;

    private void setupRecycler() {
        recyclerView = findViewById(R.id.myrec);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        recyclerView.setLayoutManager(layoutManager);

        loadBannerIds();
        stickerAdapter = new StickerNewAdapter(this, adapterItems);
        stickerAdapter.setOnItemClick(new StickerNewAdapter.OnItemClick() {
            @Override
            public void onClick(int pos) {

                // Tapping the tab that is already chosen changes nothing.
                if (pos == stickerAdapter.getChoosenum()) {
                    return;
                }
                ignorePageSelect = true;

                // The tab at position pos shows page pos - 1.
                viewPager.setCurrentItem(pos - 1);
                scrollToItem(pos);

            }

            @Override
            public void onClickShopping() {
                // Without a set shop callback, the host activity kept by DownloadManager is used
                // as the shop host; when both are missing the tap does nothing.
                if (shopCallback == null && DownloadManager.hostActivity != null) {
                    shopCallback = (ShopActivityHost) DownloadManager.hostActivity;
                }
                if (shopCallback != null) {
                    shopCallback.startShopActivity(1);
                }
            }
        });

        // Snaps the strip so a tab settles after a fling.
        new LinearSnapHelper().attachToRecyclerView(recyclerView);

        recyclerView.setAdapter(stickerAdapter);
        // Marks position 1, the first tab after the shop, as chosen at start.
        stickerAdapter.setChoosenum(1);
    }

    private void loadBannerIds() {
        stickerOrder = OrderList.getImgs(appContext);
        buildAdapterItems();
    }

    private void buildAdapterItems() {
        adapterItems = null;
        adapterItems = new ArrayList<>();
        adapterItems.add(R.drawable.banner_shopping);

        if (hasHistory()) {
            AppLog.log();
            adapterItems.add(R.drawable.banner_history);
        }

        // A saved order is a comma list of indices into stickerOrder. With stickerOrder [a, b, c]
        // and order "2,0,1", the groups append as c, a, b after the shop and history banners. Each
        // entry must be a number within range, or Integer.valueOf or get throws.
        String orderStr = OrderList.getOrder(this);
        if (TextUtils.isEmpty(orderStr)) {
            adapterItems.addAll(stickerOrder);
        } else {
            String[] split = orderStr.split(",");
            for (String s : split) {
                adapterItems.add(stickerOrder.get(Integer.valueOf(s)));
            }
        }
    }

    private int middleIndex = 1;


    /**
     * Passing -1 means scroll to currentPage.
     */
    private void scrollToItem(int targetPos) {

        if (targetPos == -1) {
            targetPos = currentPage;
        }

        // The first position and adapterItems.size() are scrolled to directly.
        if (targetPos == 0 || targetPos == adapterItems.size()) {
            //第0位是shop
            recyclerView.smoothScrollToPosition(targetPos);
        } else {
            // Scrolls one item beyond the target in the direction of travel so its neighbour also
            // comes into view. With visible items 2 to 6 the middle is 4: target 5 scrolls to 6
            // and target 3 scrolls to 2.
            middleIndex = (layoutManager.findLastVisibleItemPosition() + layoutManager.findFirstVisibleItemPosition()) / 2;
            if (targetPos > middleIndex) {
                recyclerView.smoothScrollToPosition(targetPos + 1);
            } else {
                recyclerView.smoothScrollToPosition(targetPos - 1);
            }
        }
        ignorePageSelect = false;
    }

    public void confirmSelection() {

        // New collections are handed over because clearSelections below empties the shared list
        // and map in place.
        PurchasedStickerCache.stickerNames = new ArrayList<>(selectedStickers);
        PurchasedStickerCache.stickerMap = new HashMap<>(selectedStickerMap);

        // When stickers were picked and no history exists yet, currentPage moves up by one,
        // matching the one-page shift that onResume's offsets show a history page adds.
        if (selectedStickers != null && selectedStickers.size() > 0) {
            if (!hasHistory()) {
                currentPage++;
            }
        }

        clearSelections();
        finish();

    }

    private void startPurchase(final String sku, final StickerTypeEnum stickerInfo) {

        AppLog.log(sku);

        // The query listener is made once, and its handlers do nothing.
        if (queryListener == null) {
            queryListener = new BillingHelper.QueryListener() {
                @Override
                public void onQueryFail(int responseCode) {

                }

                @Override
                public void onQueryError() {

                }

                @Override
                public void onQuerySuccess(String skuType, List<SkuDetails> skuDetailList) {

                }
            };
        }
        if (billingHelper == null) {

            // The purchase and setup listeners are made once and kept in fields for every later
            // call.
            if (purchaseListener == null) {
                purchaseListener = new BillingHelper.PurchaseListener() {
                    @Override
                    public void onPurchaseSuccess(List<Purchase> purchaseList) {

                        // Hands the purchases to BillingSubscriptionChecker, confirms with a toast
                        // and refreshes the shown page.
                        BillingSubscriptionChecker.handlePurchases(purchaseList, StickerForNew.this);

                        AppLog.log(purchaseList);

                        Toast.makeText(StickerForNew.this, R.string.forgooglebuyok, Toast.LENGTH_SHORT).show();

                        pagerAdapter.getCurrentFragment().refresh();
                    }

                    @Override
                    public void onPurchaseFail(int responseCode) {
                        AppLog.log("sticker - 返回的错误码" + responseCode);

                        // billing response codes: 7 already owned, 4 item unavailable, 3 billing unavailable, 5 developer error
                        switch (responseCode) {
                            case 7:
                                Toast.makeText(StickerForNew.this, R.string.forgooglebuy_item_already_owned, Toast.LENGTH_SHORT).show();
                                break;
                            case 4:
                                Toast.makeText(StickerForNew.this, R.string.forgooglebuy_item_unavailable, Toast.LENGTH_SHORT).show();
                                break;
                            case 3:
                                Toast.makeText(StickerForNew.this, R.string.forgooglebuy_billing_unavailable, Toast.LENGTH_SHORT).show();
                                break;
                            case 5:
                                Toast.makeText(StickerForNew.this, R.string.forgooglebuy_developer_error, Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }

                    @Override
                    public void onPurchaseError() {
                        AppLog.log("PurchaseError");
                        Toast.makeText(StickerForNew.this, R.string.forgoogleerrortoast, Toast.LENGTH_SHORT).show();
                    }
                };
            }

            if (setupListener == null) {
                setupListener = new BillingHelper.SetupListener() {
                    @Override
                    public void onSetupSuccess() {
                        // Once billing setup succeeds, the purchase flow starts for the sku this
                        // listener captured.
                        billingHelper.purchase(StickerForNew.this, sku);
                        AppLog.log("SetupSuccess");
                    }

                    @Override
                    public void onSetupFail(int responseCode) {
                        AppLog.log("onSetupFail  responseCode==" + responseCode);
                        Toast.makeText(StickerForNew.this, R.string.forgoogleerrortoast, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSetupError() {
                        AppLog.log("SetupError");
                        Toast.makeText(StickerForNew.this, R.string.forgoogleerrortoast, Toast.LENGTH_SHORT).show();
                    }
                };
            }

            // Built only on the first purchase; later calls take the else branch with the same
            // helper.
            billingHelper = BillingHelper.builder().setPurchaseListener(purchaseListener).setSetupListener(setupListener).setQueryListener(queryListener).build(this);
            // A ready helper buys at once; otherwise it is initialised and the error toast shows.
            // Either way startConnection runs afterwards, and its setup callbacks may start the
            // purchase.
            if (billingHelper.isReady()) {
                billingHelper.purchase(StickerForNew.this, sku);
            } else {
                billingHelper.init(this);
                Toast.makeText(this, R.string.forgoogleerrortoast, Toast.LENGTH_SHORT).show();
            }
            AppLog.log();
            billingHelper.startConnection();
        } else {
            if (billingHelper.isReady()) {
                billingHelper.purchase(StickerForNew.this, sku);
            } else {
                billingHelper.init(this);
                Toast.makeText(this, R.string.forgoogleerrortoast, Toast.LENGTH_SHORT).show();
            }
            AppLog.log();
            billingHelper.startConnection();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 9 returns a picked image: its Uri goes to CutoutActivity as a string
                // extra under request 4098, and a null Uri shows a toast.
                case 9:
                    Uri result = data.getData();
                    if (result != null) {
                        Intent intent = new Intent(this, CutoutActivity.class);
                        intent.putExtra("uri", result.toString());
                        this.startActivityForResult(intent, 4098);
                    } else {
                        Toast.makeText(this.getApplicationContext(),
                                R.string.imgnotexist, Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        } else {
            // When the cutout screen returns without RESULT_OK but with data, the 4098 result
            // passes on to the caller and the page advance from confirmSelection is repeated
            // before closing.
            if (data != null && requestCode == 4098) {//回到编辑页面，关闭自己
                this.setResult(4098, new Intent());
                if (!hasHistory()) {
                    currentPage++;
                }
                finish();
            }
        }

        if (requestCode == SubActivity.requestCode && resultCode == SubActivity.resultCode) {
            // Sets the static subscription flag first, then asks BillingPurchaseSaver to confirm
            // before the pages unlock through subSuccess.
            BillingPurchaseSaver.subscribed = true;
            if (BillingPurchaseSaver.isSubscribed(this)) {

                pagerAdapter.subSuccess();

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Skipped during restartActivity, so the replacement instance keeps the shared selections.
        if (shouldRelease) {
            clearSelections();
            pagerAdapter.clear();
            stickerAdapter = null;
            pagerAdapter = null;
            backgroundBitmap = null;
            recyclerView = null;
            if (rewardedAd != null) {
                rewardedAd.destroy(this);
                rewardedAd = null;
            }
            if (billingHelper != null) {
                // The billing cleanup calls are static, so they run whenever this activity built a
                // helper.
                BillingHelper.pause();
                BillingHelper.release();
            }

            if (guidePopup != null){
                if (guideView != null){
                    guideView.destroyDrawingCache();
                }
                guideView = null;
                guidePopup = null;
            }
        }

    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Logs when the garbage collector finalises an instance.
        Log.e(TAG, "StickerForNew========finalize: ");
    }

    public void showGuide() {
        // Shown only while the "firstinstsicker" preference is unset or true.
        if (isFirstLaunch()) {
            final ImageView popImage;
            // The popup and its view are built once and reused by later calls.
            if (guidePopup == null) {

                guideView = LayoutInflater.from(this).inflate(R.layout.popguide, null);
                guidePopup = new PopupWindow(guideView);
                guidePopup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
                guidePopup.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
                // Full-screen popup with a transparent background that also accepts outside
                // touches.
                ColorDrawable cd = new ColorDrawable(0);
                guidePopup.setBackgroundDrawable(cd);
                guidePopup.setOutsideTouchable(true);
                guidePopup.setTouchable(true);


                popImage = (ImageView) guideView.findViewById(R.id.popimg);
                Glide.with(this).load(Integer.valueOf(R.drawable.guidesticker)).into(popImage);
                guideView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guidePopup.dismiss();
                        // Tapping the guide stores false, so it never shows again; commit writes
                        // it synchronously before the image is recycled.
                        SharedPreferences prefs = getSharedPreferences(OrderList.ListOrder, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("firstinstsicker", false);
                        editor.commit();
                        BitmapLoader.recycleImageView(popImage);
                    }
                });
            }
            guidePopup.showAtLocation(guideView, Gravity.CENTER, 0, 0);
        }
    }

    private boolean isFirstLaunch() {
        SharedPreferences prefs = getSharedPreferences(OrderList.ListOrder, Context.MODE_PRIVATE);
        return prefs.getBoolean("firstinstsicker", true);
    }

    /**
     * Draws a 222 by 293 white card with 40-pixel rounded corners into the static weekBitmap, then
     * stamps the day of month and a weekday label on it, centred at x = 111.
     */
    public static void drawWeekBitmap() {

        int rectWidth = 222;
        int rectHeight = 293;

        weekBitmap = Bitmap.createBitmap(rectWidth, rectHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(weekBitmap);

        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0, 0, rectWidth, rectHeight);
        float rx = 40;
        float ry = 40;

        canvas.drawRoundRect(rectF, rx, ry, paint);
        paint.reset();

        Calendar calendar = Calendar.getInstance();

        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Pads single-digit days to two digits, so 7 becomes "07".
        String dayString = day > 9 ? String.valueOf(day) : "0" + String.valueOf(day);

        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        String weekString = "SUN";
        switch (weekDay) {
            case Calendar.SUNDAY:
                weekString = "SUN";
                break;
            case Calendar.MONDAY:
                weekString = "MON";
                break;
            case Calendar.TUESDAY:
                weekString = "TUES";
                break;
            case Calendar.WEDNESDAY:
                weekString = "WED";
                break;
            case Calendar.THURSDAY:
                weekString = "THUR";
                break;
            case Calendar.FRIDAY:
                weekString = "FRI";
                break;
            case Calendar.SATURDAY:
                weekString = "SAT";
                break;
        }

        // DAY_OF_WEEK runs 1 (Sunday) to 7, so the file index is 0 to 6; a Wednesday (4) gives
        // "stickers/week/03.png".
        weekDay = weekDay - 1;
        weekImagePath = "stickers/week/" + "0" + weekDay + ".png";

        // Uses the static stickerTypeface, which must be set before this runs to get the intended
        // font.
        paint.setTypeface(stickerTypeface);
        paint.setColor(Color.parseColor("#fff22d5b"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(120);
        paint.setAntiAlias(true);
        // The day number is drawn at size 120 with its baseline at y = 149, and the weekday label
        // below it at size 52, baseline y = 250.
        canvas.drawText(dayString, rectWidth / 2, 149, paint);

        paint.setTextSize(52);
        paint.setColor(Color.parseColor("#ff000000"));
        canvas.drawText(weekString, rectWidth / 2, 250, paint);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first closes an open guide popup and otherwise closes the screen without clearing
        // selections; either way the key skips super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (guidePopup != null && guidePopup.isShowing()) {
                guidePopup.dismiss();
            }else{
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void purchaseSticker(String purchaseKey, StickerTypeEnum stickerInfo) {
        // The StickerClickCallback entry point routes straight to startPurchase.
        startPurchase(purchaseKey, stickerInfo);
    }
}
