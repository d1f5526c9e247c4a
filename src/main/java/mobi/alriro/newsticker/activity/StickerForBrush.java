/*
 * Shows brush sticker groups as pages in a ViewPager, with a horizontal RecyclerView strip of
 * group icons below it, and keeps the two in step. Swiping a page highlights and scrolls the
 * strip. Tapping a strip item turns the pager, and scrollingByClick marks that the strip scroll
 * came from the tap. Picked stickers live in static collections on StickerForNew and in the static
 * selection flags; exporting copies them into PurchasedStickerCache before clearing and finishing.
 * Purchase requests from pages go through a lazily built BillingHelper whose setup callback starts
 * the purchase flow.
 */
package mobi.alriro.newsticker.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import com.debug.log.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mobi.alriro.lib.activity.BaseFragmentActivity;
import mobi.alriro.lib.bitmap.BitmapLoader;
import mobi.alriro.newsticker.ResourceIds;
import mobi.alriro.newsticker.activity.adapter.BrushNewAdapter;
import mobi.alriro.newsticker.activity.adapter.BrushStickerPagerAdapter;
import mobi.alriro.newsticker.activity.adapter.StickerNewAdapter;
import mobi.alriro.newsticker.util.PurchasedStickerCache;
import mobi.alriro.newsticker.billing.BillingHelper;
import mobi.alriro.newsticker.billing.BillingPurchaseSaver;
import mobi.alriro.newsticker.billing.BillingSubscriptionChecker;
import mobi.alriro.newsticker.ui.listener.AdClickListener;
import mobi.alriro.newsticker.ui.listener.CloseListener;
import mobi.alriro.newsticker.ui.listener.ItemClickListener;
import mobi.alriro.newsticker.ui.listener.PickListener;
import mobi.alriro.newsticker.resources.res.StickerRes;
import mobi.alriro.newsticker.setorder.OrderList;
import mobi.alriro.newsticker.setorder.OrderListforbrush;
import mobi.alriro.newsticker.type.BrushTypeEnum;

public class StickerForBrush extends BaseFragmentActivity implements AdClickListener {
    /**
     * Per-group selection flags, one 30-slot boolean array per entry of
     * OrderListforbrush.getReList. They are static, so they outlive the activity until clearCaches
     * sets them to null.
     */
    private static ArrayList<boolean[]> selectedFlags;
    /**
     * Builds the table only on first call, using appContext, which must already be set. New
     * boolean arrays start all false, so 4 groups give 4 arrays of 30 false values. After
     * clearCaches, the next call builds a fresh, empty selection.
     */
    public static ArrayList<boolean[]> getSelectedFlags() {
        if (selectedFlags  == null) {
            selectedFlags=new ArrayList<>(OrderListforbrush.getReList(appContext).size());
            int length = OrderListforbrush.getReList(appContext).size();
            for (int i=0;i<length;i++) {
                selectedFlags.add(new boolean[30]);
            }
        }
        return selectedFlags;
    }
    /**
     * Static context read by getSelectedFlags and loadStickerIds, even where an activity instance
     * is not at hand.
     */
    public static Context appContext;

    private ViewPager viewPager;
    private RecyclerView recyclerView;
    private BrushStickerPagerAdapter pagerAdapter;
    BrushNewAdapter brushAdapter;
    LinearLayoutManager layoutManager;
    private Bitmap bg;
    private List<Integer> stickerIds;
    /**
     * Static, so a reopened activity returns to the last viewed page. restartActivity resets it to
     * 0, and the page listener updates it on every page change.
     */
    private static int currentPosition;
    private RewardedVideoAd rewardedAd;
    private List<Integer> list;
    PopupWindow popup;
    View view;
    /**
     * When false, onDestroy keeps the shared selection and skips releasing resources.
     * restartActivity clears it so its finish-and-relaunch does not wipe the selection.
     */
    private boolean destroyOnExit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets appContext, which the selection flags are sized from, and reads which groups are downloaded
        StickerRes.setBrush(getApplicationContext());
        setContentView(mobi.alriro.newsticker.ResourceIds.layout.activity_sticker_for_brush);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setNavigationBarColor(0xff000000);
        }
        viewPager = findViewById(mobi.alriro.newsticker.ResourceIds.id.mypager);
        // Clears the selection and flags before closing, so nothing from this visit reaches
        // PurchasedStickerCache.
        findViewById(ResourceIds.id.diysicker_topline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCaches();
                finish();
                overridePendingTransition(0, mobi.alriro.newsticker.ResourceIds.anim.down_hide_anim_quick);
            }
        });
        setupPager();
        setupRecycler();
        // Posted on the recycler's queue 500 ms later, so the popup appears after the pager and
        // strip just built here are laid out.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {

                showGuide();
            }
        }, 500);
        // Restores the page saved in the static currentPosition from an earlier visit.
        viewPager.setCurrentItem(currentPosition);
        // The background is decoded once per instance and reused if already set.
        if (bg == null) {
            bg = BitmapLoader.decodeAsset(getResources(), "bg/brushbc2.jpg", 2);
        }
        ImageView bgImageView = findViewById(ResourceIds.id.viewpage_brush);
        bgImageView.setImageBitmap(bg);

    }

    /**
     * Empties the shared selection and drops the flags table. The next getSelectedFlags call then
     * rebuilds it all false.
     */
    private void clearCaches() {
        StickerForNew.selectedStickers.clear();
        StickerForNew.selectedStickerMap.clear();
        selectedFlags = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A missing or empty "type" extra relaunches the whole activity from page 0. Any other
        // value only refreshes the visible page's stickers.
        super.onNewIntent(intent);
        String refreshType = intent.getStringExtra("type");
        if (TextUtils.isEmpty(refreshType)) {
            restartActivity();
        } else {
            refreshCurrentFragment(intent.getStringExtra("type"));
        }
    }


    /**
     * The refresh type is not read. Any exception from the fragment lookup or refresh is caught
     * and printed, so the activity stays open.
     */
    private void refreshCurrentFragment(String refreshType) {
        try {
            pagerAdapter.getCurrentFragment().refreshStickers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Sets destroyOnExit to false before finishing, so onDestroy keeps the selection, then
     * restarts with the same intent. Because currentPosition is 0, the new instance opens on the
     * first page.
     */
    private void restartActivity() {
        currentPosition = 0;
        destroyOnExit = false;
        finish();
        overridePendingTransition(0, mobi.alriro.newsticker.ResourceIds.anim.down_hide_anim_quick);
        startActivity(getIntent());
    }

    private void setupPager() {

        pagerAdapter = new BrushStickerPagerAdapter(getSupportFragmentManager(), this);
        // A completed paste exports the selected stickers and closes the activity.
        pagerAdapter.setOnItemClickListener(new ItemClickListener() { //贴完出去 走这条路
            @Override
            public void onItemClick() {
                exportStickersAndExit();
            }
        });

        pagerAdapter.setClickByAd(new AdClickListener() {
            @Override
            public void onAdClick(String productId, BrushTypeEnum stickerInfo) {
                startPurchase(productId);
            }
        });

        pagerAdapter.setCloseActivity(new CloseListener() {
            @Override
            public void onClose() {
                finish();
                overridePendingTransition(0, mobi.alriro.newsticker.ResourceIds.anim.down_hide_anim_quick);
            }
        });

        pagerAdapter.setOpenPICK(new PickListener() {
        });

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                brushAdapter.setChoosenum(position);
                currentPosition = position;
                if(!scrollingByClick){
                    scrollToPosition(-1);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

    }

    //粘贴的图案的下面表
    private void setupRecycler() {

        // loadStickerIds must run before the adapter is built, because it fills list.
        recyclerView = findViewById(ResourceIds.id.myrec);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        loadStickerIds();
        brushAdapter = new BrushNewAdapter(this, list);
        brushAdapter.setOnItemClick(new StickerNewAdapter.OnItemClick() {
            @Override
            public void onClick(int position) {
                // Tapping the already chosen group does nothing.
                if(position == brushAdapter.getChoosenum())
                    return;

                // Set before setCurrentItem, so the onPageSelected it triggers skips its own strip
                // scroll. scrollToPosition clears the flag afterwards.
                scrollingByClick = true;
                viewPager.setCurrentItem(position);

                scrollToPosition(position);
            }

            @Override
            public void onClickShopping() {

            }
        });
        // Snapping makes the strip settle with an item in the middle after a fling.
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(brushAdapter);


    }

    private BillingHelper billingHelper;
    private BillingHelper.PurchaseListener purchaseListener = null;
    private BillingHelper.SetupListener setupListener = null;
    private BillingHelper.QueryListener queryListener;

    private void loadStickerIds() {
        // Icon resource ids for the groups, in default order.
        List<Integer>stickerRess = OrderListforbrush.getImgs(appContext);
        stickerIds=stickerRess;
        buildVisibleStickers();
    }

    /**
     * The saved order is a comma-separated list of indexes into stickerIds. For example,
     * stickerIds [a, b, c] with order "2,0" gives list [c, a], and indexes not named are left out.
     * An empty order keeps the full default list.
     */
    private void buildVisibleStickers(){
        list=null;
        list=new ArrayList<>();

        String str = OrderListforbrush.getOrder(this);

        if(TextUtils.isEmpty(str)){
            list.addAll(stickerIds);
        } else {
            String []arra=str.split(",");
            for(String a:arra) {
                list.add(stickerIds.get(Integer.valueOf(a)));
            }
        }
    }
    
    /**
     * Records the midpoint of the visible strip range, computed in scrollToPosition.
     */
    int centerPosition = 1;
    private boolean scrollingByClick = false;
    /**
     * The parameter hides the static field, and -1 stands for that field. Position 0, or a value
     * equal to list.size(), scrolls straight there. Otherwise the target is compared with the
     * midpoint of the visible items, and the scroll aims one item past it in the direction of
     * travel, so the target stops one item in from the edge. Example: items 2 to 6 visible gives a
     * midpoint of 4; target 7 scrolls to 8, and target 3 scrolls to 2.
     */
    private void scrollToPosition(int currentPosition) {

        if(currentPosition == -1)
            currentPosition = StickerForBrush.currentPosition;

        if (currentPosition == 0 || currentPosition == list.size()) {
            recyclerView.smoothScrollToPosition(currentPosition);
        } else {
            int news = (layoutManager.findLastVisibleItemPosition() + layoutManager.findFirstVisibleItemPosition()) / 2;
            centerPosition = news;
            if(currentPosition>news){
                recyclerView.smoothScrollToPosition( currentPosition + 1 );
            }else{
                recyclerView.smoothScrollToPosition( currentPosition - 1 );
            }
        }
        // Resets the tap flag so later swipes scroll the strip again.
        scrollingByClick = false;
    }

    public void exportStickersAndExit() {

        // Copies into new collections first, because clearCaches then empties the originals that
        // the copies came from.
        PurchasedStickerCache.stickerNames = new ArrayList<> (StickerForNew.selectedStickers);
        PurchasedStickerCache.stickerMap = new HashMap<>(StickerForNew.selectedStickerMap);
        clearCaches();

        finish();
        overridePendingTransition(0, mobi.alriro.newsticker.ResourceIds.anim.down_hide_anim_quick);
    }


    /**
     * 开始购物
     */
    private void startPurchase(String productId){

        // Each listener is created once and reused on later calls. The first call gets the
        // singleton helper, registers the listeners and calls init. A helper that is already ready
        // purchases at once. Otherwise init is called again with an error toast, and
        // onSetupSuccess starts the purchase once setup completes. Both branches then query
        // existing purchases.
        AppLog.log(productId);

        // Query results are not used here; every callback is empty.
        if(queryListener==null) {
            queryListener = new BillingHelper.QueryListener() {
                @Override
                public void onQueryError() {

                }

                @Override
                public void onQueryFail(int errorcode) {


                }

                @Override
                public void onQuerySuccess(String sku, List<SkuDetails> skuDetails) {


                }
            };
        }

        if(billingHelper == null){

            if(purchaseListener == null){
                purchaseListener = new BillingHelper.PurchaseListener() {
                    @Override
                    public void onPurchaseSuccess(List<Purchase> purchases) {
                        // Stores the purchases and refreshes the visible page so newly owned
                        // stickers show as available.
                        BillingSubscriptionChecker.savePurchases(purchases,StickerForBrush.this);
                        AppLog.logPurchases(purchases);
                        Toast.makeText(StickerForBrush.this, ResourceIds.string.forgooglebuyok, Toast.LENGTH_SHORT).show();
                        pagerAdapter.getCurrentFragment().refreshStickers();
                       
                    }

                    @Override
                    public void onPurchaseFail(int errorCode) {

                        AppLog.log("sticker - 返回的错误码"+errorCode);
                        // These codes match the Play Billing response codes BILLING_UNAVAILABLE
                        // (3), ITEM_UNAVAILABLE (4), DEVELOPER_ERROR (5) and ITEM_ALREADY_OWNED
                        // (7). Any other code shows no toast.
                        switch (errorCode){
                            case 3:
                                Toast.makeText(StickerForBrush.this, ResourceIds.string.forgooglebuy_billing_unavailable, Toast.LENGTH_SHORT).show();

                                break;
                            case 4:
                                Toast.makeText(StickerForBrush.this, ResourceIds.string.forgooglebuy_item_unavailable, Toast.LENGTH_SHORT).show();
                                break;
                            case 5:
                                Toast.makeText(StickerForBrush.this, ResourceIds.string.forgooglebuy_developer_error, Toast.LENGTH_SHORT).show();
                                break;
                            case 7:
                                Toast.makeText(StickerForBrush.this, ResourceIds.string.forgooglebuy_item_already_owned, Toast.LENGTH_SHORT).show();
                                break;

                        }
                    }

                    @Override
                    public void onPurchaseError() {
                        AppLog.log("PurchaseError");
                        Toast.makeText(StickerForBrush.this, ResourceIds.string.forgoogleerrortoast, Toast.LENGTH_SHORT).show();
                    }
                };
            }

            if(setupListener == null){
                setupListener = new BillingHelper.SetupListener() {
                    @Override
                    public void onSetupSuccess() {

                        // Starts the purchase when the billing connection reports it is ready.
                        billingHelper.purchase(StickerForBrush.this,productId);
                        AppLog.log("SetupSuccess");
                    }

                    @Override
                    public void onSetupFail(int responseCode) {
                        AppLog.log("onSetupFail  responseCode=="+responseCode);

                        Toast.makeText(StickerForBrush.this, ResourceIds.string.forgoogleerrortoast, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSetupError() {
                        AppLog.log("SetupError");

                        Toast.makeText(StickerForBrush.this, ResourceIds.string.forgoogleerrortoast, Toast.LENGTH_SHORT).show();
                    }
                };
            }

            billingHelper = BillingHelper
                    .getInstance()
                    .setPurchaseListener(purchaseListener)
                    .setSetupListener(setupListener)
                    .setQueryListener(queryListener)
                    .init(StickerForBrush.this);

            if(billingHelper.isReady()) {

                billingHelper.purchase(this,productId);
            }else{
                billingHelper.init(StickerForBrush.this);
                Toast.makeText(StickerForBrush.this, ResourceIds.string.forgoogleerrortoast, Toast.LENGTH_SHORT).show();
            }
            AppLog.trace();
            billingHelper.queryPurchases();
        }else{
            if(billingHelper.isReady()) {
                billingHelper.purchase(this, productId);
            }else{
                billingHelper.init(StickerForBrush.this);
                Toast.makeText(StickerForBrush.this, ResourceIds.string.forgoogleerrortoast, Toast.LENGTH_SHORT).show();
            }
            AppLog.trace();
            billingHelper.queryPurchases();
        }


    }

    @Override
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 9 returns a picked image, whose uri is passed as a string to CutoutActivity
        // under request 0x1002. The subscription branch is reached only when the result is not
        // RESULT_OK and both codes match SubActivity's own.
        if (resultCode == RESULT_OK) {
            if(requestCode == 9){//获取自己手机图片的结果

                Uri uri = data.getData();
                if(uri != null){
                    Intent intent = new Intent(this, CutoutActivity.class);
                    intent.putExtra("uri",uri.toString());
                    startActivityForResult(intent,0x1002);
                }else{
                    Toast.makeText(getApplicationContext(), mobi.alriro.newsticker.ResourceIds.string.imgnotexist,Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == SubActivity.requestCode && resultCode == SubActivity.resultCode) {
            // Sets the static flag first, then the pager unlocks only if isSubscribed confirms it.
            BillingPurchaseSaver.subscribed = true;
            if (BillingPurchaseSaver.isSubscribed(this)) {
                pagerAdapter.subSuccess();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped after restartActivity, so the selection survives the relaunch. Otherwise clears
        // the selection, drops adapter, bitmap and view references, destroys the rewarded ad, and
        // ends the billing connection.
        if (destroyOnExit) {
            clearCaches();
            pagerAdapter.clear();
            brushAdapter = null;
            pagerAdapter = null;
            bg = null;
            recyclerView = null;
            if (rewardedAd != null) {
                rewardedAd.destroy(this);
                rewardedAd = null;
            }
            if(billingHelper!=null) {
                billingHelper.endConnection();
                billingHelper.release();
            }
            if (popup != null) {
                if (view != null) {
                    view.destroyDrawingCache();
                }
                view = null;
                popup = null;
            }

        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Log.e("StickerForNew", "StickerForbrush========finalize: ");
    }

    /**
     * 弹出引导
     */
    public void showGuide() {
        // Shown only until the guide is first tapped. The popup is built once per instance and
        // reused. A tap dismisses it, stores firstinstsicker as false with a synchronous commit,
        // and recycles the guide image. Errors from showAtLocation are caught and printed.
        boolean shouldShowGuide = isFirstLaunch();
        if (!shouldShowGuide) return;

        if (popup == null) {
            view = LayoutInflater.from(this).inflate(mobi.alriro.newsticker.ResourceIds.layout.popguide, null);
            popup = new PopupWindow(view);
            popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A fully transparent background drawable is set so that outside touches can dismiss
            // the popup on platform versions that need one for that.
            popup.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popup.setOutsideTouchable(true);
            popup.setTouchable(true);
            final ImageView popImage = view.findViewById(mobi.alriro.newsticker.ResourceIds.id.popimg);
            Glide.with(getApplicationContext()).load(Integer.valueOf(mobi.alriro.newsticker.ResourceIds.drawable.guidesticker)).into(popImage);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    SharedPreferences sp = getSharedPreferences(OrderList.ListOrder, MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean("firstinstsicker", false);
                    edit.commit();
                    BitmapLoader.recycleImageView(popImage);

                }
            });
        }

        try {
            popup.showAtLocation(view, Gravity.CENTER, 0, 0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private boolean isFirstLaunch() {
        SharedPreferences sp = getSharedPreferences(OrderList.ListOrder, MODE_PRIVATE);
        // Defaults to true when the key has never been written, so a fresh install shows the
        // guide.
        return sp.getBoolean("firstinstsicker", true);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes the guide if it is showing. Otherwise it finishes with the same slide-down
        // animation as the other exits.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(popup != null && popup.isShowing()){
                popup.dismiss();
            }else {
                finish();
                overridePendingTransition(0, mobi.alriro.newsticker.ResourceIds.anim.down_hide_anim_quick);
            }
            return false;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public void onAdClick(String s, BrushTypeEnum stickerInfo) {
        // Routes ad clicks into the same purchase path as the pager's ad listener.
        startPurchase(s);
    }
}
