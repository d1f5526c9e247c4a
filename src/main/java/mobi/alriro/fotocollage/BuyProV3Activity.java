/*
 * Runs an upgrade screen that shows plan prices, a feature list and an optional promotion
 * countdown, and starts a yearly, monthly or one-time purchase. onCreate starts product queries,
 * finds the views, then wires the click handlers; initView picks either the price panel or the
 * already-subscribed panel from BillingManager.isPro. Prices and purchase readiness come from
 * static product fields on BillingManager, with fixed fallback prices. A successful purchase goes
 * through onPurchaseSuccess on the main-thread handler, marks the app as Pro, shows a success
 * dialog, and closing that dialog finishes with AppUtils.buyProResultCode.
 */
package mobi.alriro.fotocollage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import midatix.github.com.base_libs.Utils.AppUtils;
import midatix.github.com.base_libs.Utils.ClickAnimUtil;
import midatix.github.com.base_libs.Utils.SharedPrefUtil;
import midatix.github.com.base_libs.Utils.StatusBarUtil;
import midatix.github.com.base_libs.bean.BillingClientBean;
import midatix.github.com.base_libs.view.TextViewDel;
import midatix.github.com.base_libs.view.image.ScrollingImageView;

import com.app.base.core.bitmap.BitmapLoader;
import com.app.base.core.purchase.billing.BillingHelper;
import com.app.base.core.purchase.billing.BillingManager;
import com.app.base.core.purchase.stats.EventTracker;
import midatix.github.com.base_libs.activity.base.BaseActivity;

import com.example.module_setting.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import app.pro.list.adapter.ProListAdapter;

public class BuyProV3Activity extends BaseActivity {

    public ListView proList;
    public ScrollingImageView bgImageView;
    public TextView titleView;
    /**
     * Created during activity construction on the main thread, so both the countdown and the
     * post-purchase work posted here run on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Eleven two-line labels split by CRLF; onCreate uses only the array's length to build the
     * asset paths pro/pro_1.webp through pro/pro_11.webp.
     */
    public String[] featureNames = new String[]{
            "Remove\r\nADs",
            "Unlimited\r\naccess",
            "Free\r\nMaterials",
            "500+\r\nStickers",
            "100+\r\nFrames",
            "300+\r\nBackgrounds",
            "100+\r\nLayouts",
            "PRO\r\nBrushes",
            "PRO\r\nPattern",
            "PRO\r\nText",
            "New\r\nFeatures"
    };
    private TextViewDel priceDelText;
    private TextView price1Text,price2Text,price3Text,price4Text;
    private TextView scrollDetailsText;
    private TextView monthDetailsText;
    private View backButton;
    private View yearSubView;
    private View monthSubView;
    private View perpetualSubView;
    private View yearLayout;
    private View monthLayout;
    private AlertDialog successDialog;
    public Activity activity;
    public TextView countdownView;
    /**
     * Reposts itself every 1000 ms, so once started it ticks until onPause removes it; each tick
     * reformats the time left until AppUtils.promotionEndTime.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            String ts = AppUtils.formatDuration(AppUtils.promotionEndTime, now);
            countdownView.setText(ts + " ");
            handler.postDelayed(this, 1000);
            countdownView.setVisibility(View.VISIBLE);
        }
    };

    public RelativeLayout buyProBottomContainer;
    public TextView manageSubText;//管理订阅
    public RelativeLayout alreadyProContainer;
    private void dismissDialog() {
        // A null dialog means none was ever built, so there is nothing to dismiss.
        if(successDialog != null) {
            try {
                // On API 17 and above, dismissing is skipped once the activity is destroyed or
                // finishing; any exception from dismiss is printed and swallowed.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if(isDestroyed() || isFinishing()) {
                        return;
                    }
                }

                successDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        // The result code lets the launching screen tell that this screen closed after a completed
        // purchase, unlike closeActivity, which sets no result.
        setResult(AppUtils.buyProResultCode, intent);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void updatePrices(){
        String yearPrice = getResources().getString(R.string.then_year);
        String monthPrice = getResources().getString(R.string.sub_month);
        String perPrice = getResources().getString(R.string.sub_onetime);
        // Fallback prices for when product details are missing; the year pair is replaced only
        // when the year product has a non-empty base price, and then both the struck-through base
        // price and the current price come from it.
        String del = "$7.99";
        String year = "$5.99";
        if (BillingManager.yearProduct!=null){
            if (!TextUtils.isEmpty(BillingManager.yearProduct.getBasePrice())){
                del = BillingManager.yearProduct.getBasePrice();
                year = BillingManager.yearProduct.getPrice();
            }
        }
        String month = "$1.99";
        if (BillingManager.monthProduct!=null){
            if (!TextUtils.isEmpty(BillingManager.monthProduct.getBasePrice())){
                month = BillingManager.monthProduct.getBasePrice();
            }
        }
        String per = "$21.99";
        if (BillingManager.oneTimeProduct!=null){
            if (!TextUtils.isEmpty(BillingManager.oneTimeProduct.getBasePrice())){
                per = BillingManager.oneTimeProduct.getBasePrice();
            }
        }
        // Only the literal substrings "XXX", "1.99" and "21.99" in the resource texts are
        // replaced; a translation without that exact text keeps its original wording.
        yearPrice = yearPrice.replace("XXX",del);
        monthPrice = monthPrice.replace("1.99",month);
        perPrice = perPrice.replace("21.99",per);
        app.debug.log.DebugLog.log("holidayYearPrice "+year);
        // Example with no product data: the struck price reads " $7.99 " and the first-year line
        // reads "— $5.99 / " plus the first_year text.
        priceDelText.setText(" "+del+" ");
        price1Text.setText("— "+year+" / "+getString(R.string.first_year)+" ");
        price2Text.setText(yearPrice);
        price3Text.setText(monthPrice);
        price4Text.setText(perPrice);
    }

    private void initBilling(){
        // Requests both subscription and in-app product details; it runs in onCreate and again at
        // the start of the year and month handlers before they read the static product fields.
        BillingManager.querySubProducts(BillingManager.subProductIds);
        BillingManager.queryInAppProducts(BillingManager.inAppProductIds);
    }

    private void initTitleAndList() {
        String projectName = "";
        // Example: with any other app name "Foo", the title is "Foo Pro" (length 7), and the span
        // from 4 to 7 colors just "Pro"; the last three characters are always the ones colored.
        if(AppUtils.appName.equals(AppUtils.youCollageName)) {
            projectName = "YouCollage Pro";
        } else {
            projectName = AppUtils.appName + " Pro";
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(projectName);
        int color = Color.parseColor("#FDCC4B");
        ssb.setSpan(new ForegroundColorSpan(color), projectName.length() - 3, projectName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(ssb);
        titleView.setTypeface(AppUtils.titleTypeface);

        // The background view is looked up here, and onResume later sets its bitmap, so this must
        // run during onCreate.
        bgImageView = (ScrollingImageView) findViewById(R.id.buy_pro_bg_image);
        this.proList = (ListView) findViewById(R.id.buy_pro_list);

        List<Integer> strs = new ArrayList<>();
        strs.add(R.string.no_ads_everm);
        strs.add(R.string.pro_stickers);
        strs.add(R.string.pro_backgros);
        strs.add(R.string.yibai_frames);
        strs.add(R.string.styl_brushes);
        strs.add(R.string.new_stickers);

        ProListAdapter adapter
                = new ProListAdapter(strs, this);
        proList.setAdapter(adapter);
    }

    // 成功弹窗上按返回键：关闭弹窗并带结果退出
    private boolean onSuccessDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the first back-key event acts, so a held key does not repeat the finish; returning
        // false leaves the event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            app.debug.log.DebugLog.log("event:" + event.getRepeatCount());
            dismissDialog();
            finishWithResult();
            return false;
        }
        return false;
    }
    // 头部的x 号退出
    private void onBackClicked(View v) {
        closeActivity();
    }

    private void onYearClicked(View v){//選擇年
        initBilling();
        if (BillingManager.yearProduct!=null){
            // Purchase starts only when the year product exists and has a non-empty offer token;
            // otherwise the same error toast is shown for either case.
            if (!TextUtils.isEmpty(BillingManager.yearProduct.getOfferToken())){
                AppUtils.getStorageHelper().writeLog("[Sub] click Year_Sub");
                BillingHelper.launchSubscription(this, BillingManager.yearProduct.getOfferToken(), BillingManager.yearProduct.getProductDetails(), new BillingHelper.PurchaseListener() {
                    @Override
                    public void onSuccess() {
                        app.debug.log.DebugLog.log("购买成功");
                        onPurchaseSuccess();
                        EventTracker.trackPurchase("Pro_fotocollage_subscribe_year",true);
                    }

                    @Override
                    public void onFailure(int error) {
                        app.debug.log.DebugLog.log("购买失败");
                    }
                });
            }else {
                Toast.makeText(activity,R.string.forgoogleerrortoast,Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(activity,R.string.forgoogleerrortoast,Toast.LENGTH_SHORT).show();
        }
    }

    private void onMonthClicked(View v) {//選擇月
        initBilling();
        if (BillingManager.monthProduct!=null){
            if (!TextUtils.isEmpty(BillingManager.monthProduct.getOfferToken())){
                AppUtils.getStorageHelper().writeLog("[Sub] click Month_Sub");
                BillingHelper.launchSubscription(this, BillingManager.monthProduct.getOfferToken(), BillingManager.monthProduct.getProductDetails(), new BillingHelper.PurchaseListener() {
                    @Override
                    public void onSuccess() {
                        app.debug.log.DebugLog.log("购买成功");
                        onPurchaseSuccess();
                        EventTracker.trackPurchase("Pro_fotocollage_subscribe_month",true);
                    }

                    @Override
                    public void onFailure(int error) {
                        app.debug.log.DebugLog.log("购买失败");
                    }
                });
            }else {
                Toast.makeText(activity,R.string.forgoogleerrortoast,Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(activity,R.string.forgoogleerrortoast,Toast.LENGTH_SHORT).show();
        }

        // Written after every tap, whether the purchase started, the toast was shown, or the flow
        // later fails.
        SharedPrefUtil.put(this, "popup", "popup", Boolean.TRUE);
    }

    private void openWebPage(String url,int titleid) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(WebViewActivity.WEB_URL, url);
        intent.putExtra(WebViewActivity.TITLE_NAME,getResources().getString(titleid));
        startActivity(intent);
    }
    private void initButton() {
        // Each view was found in onCreate or initView, so this must run after both.
        backButton.setOnClickListener(view -> onBackClicked(view));//控制關閉
        yearSubView.setOnClickListener(view -> onYearClicked(view));//年項
        monthSubView.setOnClickListener(view -> onMonthClicked(view));//月項
        perpetualSubView.setOnClickListener(new View.OnClickListener() {//一次性項
            @Override
            public void onClick(View view) {
                // Unlike the subscriptions, readiness here is judged by a non-empty base price
                // rather than an offer token, and the launch uses a fixed product id with type
                // "inapp" instead of the product details object.
                if (BillingManager.oneTimeProduct!=null){
                    if (!TextUtils.isEmpty(BillingManager.oneTimeProduct.getBasePrice())){
                        AppUtils.getStorageHelper().writeLog("[Sub] click Onetime");
                        BillingHelper.launchInAppPurchase(BuyProV3Activity.this,"fotocollage_festival_buy_onetime", "inapp", new BillingHelper.PurchaseListener() {
                            @Override
                            public void onSuccess() {
                                app.debug.log.DebugLog.log("购买成功");
                                onPurchaseSuccess();
                                EventTracker.trackPurchase("Pro_fotocollage_festival_buy_onetime",true);
                            }

                            @Override
                            public void onFailure(int error) {
                                app.debug.log.DebugLog.log("购买失败");
                            }
                        });
                    }else {
                        Toast.makeText(activity,R.string.forgoogleerrortoast,Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(activity,R.string.forgoogleerrortoast,Toast.LENGTH_SHORT).show();
                }

                // As in the month handler, the popup flag is stored on every tap regardless of
                // outcome.
                SharedPrefUtil.put(BuyProV3Activity.this, "popup", "popup", Boolean.TRUE);
            }
        });
    }

    private void initView() {
        yearSubView = findViewById(R.id.sub_year);
        monthSubView = findViewById(R.id.sub_month);
        perpetualSubView = findViewById(R.id.sub_perpetual);
        // backButton and activity are set in onCreate before initView is called; their order there
        // matters for this call.
        ClickAnimUtil.setClickAnim(backButton, activity);
        ClickAnimUtil.setClickAnim(yearSubView, activity);
        ClickAnimUtil.setClickAnim(monthSubView, activity);
        ClickAnimUtil.setClickAnim(perpetualSubView, activity);
        priceDelText = (TextViewDel) findViewById(R.id.pro_del_tv);
        price1Text = (TextView) findViewById(R.id.tv_btn_1);
        price2Text = (TextView) findViewById(R.id.tv_btn_2);
        price3Text = (TextView) findViewById(R.id.tv_btn_3);
        price4Text = (TextView) findViewById(R.id.tv_btn_4);
        // The struck-through text shows the regular yearly price next to the discounted first-year
        // price.
        priceDelText.setStrikeThrough(true);
        monthDetailsText      = (TextView) findViewById(R.id.tv_month_details);
        scrollDetailsText     = (TextView) findViewById(R.id.tv_scroll_details);
        monthDetailsText.setTypeface(AppUtils.detailsTypeface);
        scrollDetailsText.setTypeface(AppUtils.detailsTypeface);
        yearLayout = findViewById(R.id.ll_year);
        monthLayout = findViewById(R.id.ll_month);
        ImageView iv1 = (ImageView) findViewById(R.id.iv_1);
        ImageView iv2 = (ImageView) findViewById(R.id.iv_2);
        ImageView iv3 = (ImageView) findViewById(R.id.iv_3);

        titleView = (TextView) findViewById(R.id.buypro_title);

        buyProBottomContainer = (RelativeLayout) findViewById(R.id.buy_pro_bottom_container);
        manageSubText = (TextView) findViewById(R.id.mange_sub_tv);
        alreadyProContainer = (RelativeLayout) findViewById(R.id.alread_pro_bottom_container);
        countdownView = (TextView) findViewById(R.id.pro_activity_countdown);
        // Subscribed users get only the manage-subscription link; prices are filled in only for
        // users who are not Pro, since that panel is hidden otherwise.
        if (BillingManager.isPro(this)){
            alreadyProContainer.setVisibility(View.VISIBLE);
            buyProBottomContainer.setVisibility(View.GONE);
            // Underline and anti-alias flags are set on the paint so the link text draws
            // underlined and smooth.
            manageSubText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            manageSubText.getPaint().setAntiAlias(true);
            manageSubText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openWebPage("https://play.google.com/store/account/subscriptions",R.string.mange_sub);
                }
            });
        }else {
            buyProBottomContainer.setVisibility(View.VISIBLE);
            alreadyProContainer.setVisibility(View.GONE);
            updatePrices();
        }
        initTitleAndList();


        long current = System.currentTimeMillis();
        // The countdown starts only when the promotion start time is already in the past; with a
        // zero delay the first tick runs on the next loop pass.
        if(AppUtils.promotionStartTime - current < 0) {
            handler.postDelayed(countdownRunnable, 0);
        }

    }

    /**
     * 购买成功调起的
     */
    public void showSuccessDialog() {
        try {
            AlertDialog.Builder builder = null;
            // The custom style is applied only on API 11 and above; the builder is created only in
            // that branch.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                builder = new AlertDialog.Builder(this, R.style.NoBackGroundDialog);
            }

            View inflate = LayoutInflater.from(this).inflate(R.layout.success_dialog, null);
            View mHeaderBackLayout = inflate.findViewById(R.id.fl_close);
            TextView buyProSuccess = (TextView) inflate.findViewById(R.id.tv_success);
            buyProSuccess.setTypeface(AppUtils.dialogTypeface);
            String rawText = getResources().getString(R.string.forgooglebuyok);
            String buySuccessText = rawText;
            // Each "!" gets a blank line after it, for example "Done! Enjoy" becomes
            // "Done!\r\n\r\nEnjoy".
            if(rawText.contains("!")) {
                buySuccessText = rawText.replace("!", "!\r\n\r\n");
            }

            buyProSuccess.setText(buySuccessText);
            mHeaderBackLayout.setOnClickListener(new View.OnClickListener() {
                // The close button finishes with the purchase result first and then dismisses the
                // dialog.
                public void onClick(View v) {
                    if(successDialog != null) {
                        finishWithResult();
                        dismissDialog();
                    }
                }
            });
            builder.setOnKeyListener((dialog, keyCode, event) -> onSuccessDialogKey(dialog, keyCode, event));
            // Not cancelable, so a touch outside does nothing; leaving goes through the close
            // button or the key listener.
            builder.setCancelable(false);
            successDialog = builder.create();
            // Dim amount 0 keeps the screen behind the dialog undimmed.
            successDialog.getWindow().setDimAmount(0f);
            successDialog.show();
            // The custom view is set on the window after show(), since the alert dialog builds its
            // own content when first shown and would replace content set earlier.
            successDialog.getWindow().setContentView(inflate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 购买成功
     */
    public void onPurchaseSuccess() {
        // Posting runs the UI work and dialog on the main thread, whichever thread the billing
        // listener calls from.
        if (handler != null){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.animation_bg).setVisibility(View.VISIBLE);
                    // The Pro state is recorded before the dialog appears, so it is stored even if
                    // showing the dialog throws and is caught.
                    AppUtils.onProPurchased(BuyProV3Activity.this);
                    showSuccessDialog();
                }
            });
        }

    }

    /**
     * 销毁界面
     */
    public void closeActivity() {
        // Finishes without a result, so the caller sees no purchase; fade animations replace the
        // default transition.
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set ahead of super.onCreate so it is already in place while the base class's onCreate
        // runs.
        mIsTranslucentActivity = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_pro_v3);
        initBilling();
        activity = this;
        // Recorded once per creation of the screen, before any view setup.
        EventTracker.trackEvent("Sub","Sub_3","Open");
        // Must be found before initView, which attaches the click animation to this view.
        backButton = findViewById(R.id.back);
        AppUtils.getStorageHelper().writeLog("[Sub] Start");

        List<String> assets = new ArrayList<>();
        for(int i = 1; i <= featureNames.length; i++) {
            String path = "pro/pro_" + i + ".webp";
            assets.add(path);
        }
        initView();
        initButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes through closeActivity and is consumed by returning true, so no purchase
        // result is returned.
        if(keyCode == event.KEYCODE_BACK) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(handler != null) {
            // Stops the self-reposting countdown while the screen is not in front.
            handler.removeCallbacks(countdownRunnable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bitmap b = null;
        // The background bitmap is reloaded on every resume; high-resolution devices load it full
        // size, mid and low devices at a sample size of 2, and if no tier flag is set the bitmap
        // stays null and the view is left unchanged.
        if(AppUtils.isHighResDevice) {
            b = BitmapLoader.loadAsset(getResources(), "pro_sub_image_new.webp");
        } else if (AppUtils.isMidResDevice) {
            b = BitmapLoader.loadAssetSampled(getResources(), "pro_sub_image_new.webp", 2);
        } else if(AppUtils.isLowResDevice) {
            b = BitmapLoader.loadAssetSampled(getResources(), "pro_sub_image_new.webp", 2);
        }

        if(b != null) {
            bgImageView.setImageBitmap(b);
            bgImageView.setOrientation(ScrollingImageView.Orientation.HORIZONTAL);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void paddingRootView() {
        super.paddingRootView();
        // Sets the status bar look for this screen before the top padding is measured.
        StatusBarUtil.setStatusBarStyle(this, false, true);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        int statuW = statusBarHeight;

        int padding = 0;
        // A zero status bar height is treated as unknown and replaced with 42 dp, so the back
        // button is always pushed below the top edge.
        if(statuW == 0) {
            statuW = AppUtils.dp2px(42.0f);
        }
        padding = statuW;
        this.findViewById(R.id.back).setPadding(0, padding, 0, 0);
    }

    @Override
    protected boolean isNeedGetHole() {
        // Always returns true to the base class for this screen.
        return true;
    }

}
