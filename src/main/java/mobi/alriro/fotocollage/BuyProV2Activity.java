/*
 * Shows an upgrade screen that offers three plans (monthly subscription, yearly subscription,
 * one-time in-app purchase) along with a list of pro features. Store prices are read from static
 * fields on SubscriptionManager and InAppManager and written into the plan labels. The user picks
 * a plan through the three price rows, which set selectedPlan, and the continue button turns that
 * choice into a BillingManager purchase. On success the app is marked as purchased, a borderless
 * success dialog appears, and closing it finishes the screen with AppUtils.buyProResultCode. Users
 * who already subscribe see a manage-subscription link in place of the purchase controls.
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
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import midatix.github.com.base_libs.Utils.AppUtils;
import midatix.github.com.base_libs.Utils.PreferenceUtils;
import midatix.github.com.base_libs.Utils.StatusBarUtils;
import midatix.github.com.base_libs.Utils.ViewUtils;
import midatix.github.com.base_libs.Utils.notch.NotchUtils;
import midatix.github.com.base_libs.view.image.ScrollingImageView;

import lib.base.common.core.image.BitmapUtils;
import lib.base.common.core.purchase.billing.BillingManager;
import lib.base.common.core.purchase.billing.InAppManager;
import lib.base.common.core.purchase.billing.SubscriptionManager;
import lib.base.common.core.purchase.connection.ConnectionState;
import lib.base.common.core.purchase.stats.StatsUtils;
import midatix.github.com.base_libs.activity.base.BaseActivity;

import com.blankj.utilcode.util.SizeUtils;
import com.example.module_setting.WebViewActivity;
import com.example.module_sub.adapter.ProFeatureAdapter;

import debug.log.util.LogUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BuyProV2Activity extends BaseActivity {

    public ListView listView;
    public Activity activity;
    /**
     * Built when the activity is constructed, so it posts to the looper of the thread that created
     * the activity, normally the main thread.
     */
    private Handler handler = new Handler();
    private View backButton;
    private View continueLayout;
    public ScrollingImageView bgImage;
    /**
     * Only the length of this array is read, to size the asset path list in onCreate.
     */
    public String[] featureLabels = new String[]{
            "Remove\r\nADs", "Unlimited\r\naccess",
            "Free\r\nMaterials", "500+\r\nStickers",
            "100+\r\nFrames", "300+\r\nBackgrounds",
            "100+\r\nLayouts", "PRO\r\nBrushes",
            "PRO\r\nPattern", "PRO\r\nText",
            "New\r\nFeatures"
    };
    private View yearLayout;
    private TextView yearText;
    public TextView autoRenewalText;
    private TextView monthText;
    private TextView oneTimeText;
    private View monthPriceLayout;
    private View yearPriceLayout;
    private View oneTimePriceLayout;
    private ImageView monthSelImage;
    private ImageView yearSelImage;
    private ImageView oneTimeSelImage;
    /**
     * Set by showSuccessDialog and read by the dismiss and close paths; it stays null until a
     * purchase succeeds.
     */
    private AlertDialog successDialog;
    private View proLikeView;
    private RelativeLayout buyProBottomContainer;
    private TextView manageSubText;
    private RelativeLayout alreadyProBottomContainer;
    private ImageView secondImage;

    private int selectedPlan = 1; // 0=Monthly, 1=Yearly(default), 2=One-time

    /**
     * Dismissal is skipped when the activity is destroyed or finishing, because a dialog cannot be
     * dismissed once its window is gone. isDestroyed only exists from API 17, hence the version
     * split. Any exception is logged and swallowed.
     */
    private void dismissSuccessDialog() {
        if (successDialog != null) {
            try {
                if (Build.VERSION.SDK_INT >= 17) {
                    if (!isDestroyed() && !isFinishing()) {
                        successDialog.dismiss();
                    }
                } else {
                    successDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike closeActivity, this sets AppUtils.buyProResultCode, so the launching screen can tell
     * that a purchase happened.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        setResult(AppUtils.buyProResultCode, intent);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * A purchase starts only when a price is loaded (the price string is non-empty) and
     * ConnectionState is not -1. Otherwise a toast is shown and no billing call is made. Either
     * way, the popup preference is written afterwards.
     */
    private void startPurchase(String price, String logEvent, String productId, String productType) {
        if (!TextUtils.isEmpty(price) && ConnectionState.getState() != -1) {
            AppUtils.getStorageHelper().writeLog(logEvent);
            BillingManager.purchase(this, productId, productType, new BillingManager.PurchaseListener() {
                @Override
                public void onFailed() {
                    LogUtils.log("购买失败");
                }

                @Override
                public void onSuccess() {
                    LogUtils.log("购买成功");
                    // The billing callback may come on any thread, so showPurchaseSuccess posts
                    // the UI work to the handler.
                    showPurchaseSuccess();
                    StatsUtils.logStatus("Pro_" + productId, true);
                }
            });
        } else {
            Toast.makeText(activity, R.string.forgoogleerrortoast, Toast.LENGTH_SHORT).show();
        }
        // This runs on every call, including the failed-precondition branch and before the async
        // purchase result arrives.
        PreferenceUtils.put(this, "popup", "popup", true);
    }

    /**
     * Fills the plan labels from resource templates by replacing placeholder tokens with store
     * prices. It does nothing visible until SubscriptionManager.yearPrice has been loaded.
     */
    private void updatePriceTexts() {
        String yearTextStr = getResources().getString(R.string.sub_year_new);
        String monthTextStr = "1 " + getResources().getString(R.string.sub_month_new);
        String oneTimeTextStr = getResources().getString(R.string.sub_onetime_new);

        // When the month string already contains that marker, the "1 " prefix is dropped and the
        // bare resource string is used.
        if (!TextUtils.isEmpty(monthTextStr) && monthTextStr.contains("每月")) {
            monthTextStr = getResources().getString(R.string.sub_month_new);
        }

        if (!TextUtils.isEmpty(SubscriptionManager.yearPrice)) {
            // "xxx" is replaced before any "xx". Replacing "xx" first would consume two of the
            // three characters and leave a stray "x".
            yearTextStr = yearTextStr.replace("xxx", SubscriptionManager.yearPrice);
            monthTextStr = monthTextStr.replace("xx", SubscriptionManager.monthPrice);
            oneTimeTextStr = oneTimeTextStr.replace("xx", InAppManager.oneTimePrice);

            try {
                if (!TextUtils.isEmpty(SubscriptionManager.yearPrice)) {
                    // Derives a per-month figure for the yearly label. Example: if the number
                    // extracted from "$29.99" is "29.99", indexOf finds "29.99" at index 1, the
                    // prefix is "$", and 29.99 / 12 rounded to 2 places gives 2.5, so "xx" becomes
                    // "$2.5".
                    float yearPrice = Float.parseFloat(AppUtils.getNumberFromPrice(SubscriptionManager.yearPrice));
                    int startIndex = SubscriptionManager.yearPrice.indexOf(yearPrice + "");
                    // The currency prefix can only be cut when the parsed number's string form
                    // appears verbatim in the store price. If it does not, the "xx" placeholder is
                    // left untouched.
                    if (startIndex != -1) {
                        // Rounding mode 4 is BigDecimal.ROUND_HALF_UP.
                        float monthPrice = new BigDecimal(yearPrice / 12).setScale(2, 4).floatValue();
                        yearTextStr = yearTextStr.replace("xx",
                                SubscriptionManager.yearPrice.substring(0, startIndex) + monthPrice);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If parsing fails, a different template is used that shows only the full yearly
                // price.
                yearTextStr = getResources().getString(R.string.then_year).replace("XXX", SubscriptionManager.yearPrice);
            }

            LogUtils.log("year =" + yearTextStr);
            LogUtils.log("price " + SubscriptionManager.yearPrice);
            LogUtils.log("price " + SubscriptionManager.monthPrice);
            LogUtils.log("price " + InAppManager.oneTimePrice);

            yearText.setText(yearTextStr);
            monthText.setText(monthTextStr);
            oneTimeText.setText(oneTimeTextStr);
        }
    }

    /**
     * Builds the feature list adapter from seven string resources in display order, and also looks
     * up the background image view that onResume fills.
     */
    private void setupFeatureList() {
        String appName = AppUtils.appName;
        // The title ends in " Pro", so the span covering the last 3 characters colours just "Pro".
        if (appName.equals(AppUtils.defaultAppName)) {
            appName = "YouCollage Pro";
        } else {
            appName = AppUtils.appName + " Pro";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(appName);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FDCC4B")),
                appName.length() - 3, appName.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        bgImage = (ScrollingImageView) findViewById(R.id.buy_pro_bg_image);
        listView = (ListView) findViewById(R.id.buy_pro_list);

        List<Integer> featureTexts = new ArrayList<>();
        featureTexts.add(R.string.no_ads_everm);
        featureTexts.add(R.string.advanced_layouts);
        featureTexts.add(R.string.pro_stickers);
        featureTexts.add(R.string.pro_backgros);
        featureTexts.add(R.string.yibai_frames);
        featureTexts.add(R.string.styl_brushes);
        featureTexts.add(R.string.new_stickers);

        ProFeatureAdapter adapter = new ProFeatureAdapter(featureTexts, this);
        listView.setAdapter(adapter);
    }

    protected boolean isNeedGetHole() {
        return true;
    }

    /**
     * The order matters here: initView must assign every view before initButton attaches listeners
     * to them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        // This base-class field is set before super.onCreate, so it already holds during that
        // call.
        mIsTranslucentActivity = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_pro_v2);
        paddingRootView();

        // On notched screens, this top padding replaces the inset-based padding that
        // paddingRootView just applied.
        if (NotchUtils.hasNotch(this)) {
            StatusBarUtils.setStatusBarStyle(this, true, true);
            findViewById(R.id.root).setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }

        this.activity = this;
        StatsUtils.logEvent("Sub", "Sub_3", "Open");
        AppUtils.getStorageHelper().writeLog("[Sub] Start");

        List<String> images = new ArrayList<>();
        // Builds paths pro_1.webp through pro_11.webp, one per entry in featureLabels.
        for (int i = 1; i <= featureLabels.length; ++i) {
            images.add("pro/pro_" + i + ".webp");
        }

        initView();
        initButton();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK, so back closes the screen with the fade transition and no
        // result code.
        if (keyCode == 4) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onResume() {
        super.onResume();
        // The background is decoded again on every resume. Medium and low quality both sample the
        // asset at 2. If no quality flag is set, the bitmap stays null and the image view keeps
        // its current content.
        Bitmap bgBitmap = null;
        if (AppUtils.highQualityImage) {
            bgBitmap = BitmapUtils.getAssetBitmap(getResources(), "pro_sub_image_new.webp");
        } else if (AppUtils.mediumQualityImage) {
            bgBitmap = BitmapUtils.getSampledAssetBitmap(getResources(), "pro_sub_image_new.webp", 2);
        } else if (AppUtils.lowQualityImage) {
            bgBitmap = BitmapUtils.getSampledAssetBitmap(getResources(), "pro_sub_image_new.webp", 2);
        }

        if (bgBitmap != null) {
            bgImage.setImageBitmap(bgBitmap);
            bgImage.setOrientation(ScrollingImageView.Orientation.HORIZONTAL);
        }
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    private void onBackClick(View view) {
        closeActivity();
    }

    /**
     * throttleClick500 returning false drops the click, which stops rapid taps from starting
     * several purchase flows.
     */
    private void onContinueClick(View view) {
        if (!AppUtils.throttleClick500()) return;

        // Each plan maps to its own product id. Subscriptions use type "subs" and the one-time
        // product uses "inapp"; the price passed in serves as the loaded-price check.
        switch (selectedPlan) {
            case 0: // Month plan
                startPurchase(SubscriptionManager.monthPrice,
                        "[Sub] click Month_Sub",
                        "fotocollage_subscribe_month", "subs");
                break;
            case 1: // Year plan
                startPurchase(SubscriptionManager.yearPrice,
                        "[Sub] click Year_Sub",
                        "fotocollage_subscribe_year", "subs");
                break;
            case 2: // One-time purchase
                startPurchase(InAppManager.oneTimePrice,
                        "[Sub] click Onetime",
                        "fotocollage_festival_buy_onetime", "inapp");
                break;
        }
    }

    /**
     * Each of the three select methods highlights exactly one row, so background and check icon
     * always agree with selectedPlan.
     */
    private void selectMonthPlan(View view) {
        selectedPlan = 0;
        monthPriceLayout.setBackgroundResource(R.drawable.pro_price_sel_bg);
        yearPriceLayout.setBackground(null);
        oneTimePriceLayout.setBackground(null);
        monthSelImage.setImageResource(R.drawable.pro_check);
        yearSelImage.setImageResource(R.drawable.pro_no_check);
        oneTimeSelImage.setImageResource(R.drawable.pro_no_check);
        proLikeView.setVisibility(View.GONE);
        autoRenewalText.setVisibility(View.VISIBLE);
    }

    private void selectYearPlan(View view) {
        selectedPlan = 1;
        monthPriceLayout.setBackground(null);
        yearPriceLayout.setBackgroundResource(R.drawable.pro_price_sel_bg);
        oneTimePriceLayout.setBackground(null);
        monthSelImage.setImageResource(R.drawable.pro_no_check);
        yearSelImage.setImageResource(R.drawable.pro_check);
        oneTimeSelImage.setImageResource(R.drawable.pro_no_check);
        // The badge view is shown only for the yearly plan.
        proLikeView.setVisibility(View.VISIBLE);
        autoRenewalText.setVisibility(View.VISIBLE);
    }

    private void selectOneTimePlan(View view) {
        selectedPlan = 2;
        monthPriceLayout.setBackground(null);
        yearPriceLayout.setBackground(null);
        oneTimePriceLayout.setBackgroundResource(R.drawable.pro_price_sel_bg);
        monthSelImage.setImageResource(R.drawable.pro_no_check);
        yearSelImage.setImageResource(R.drawable.pro_no_check);
        oneTimeSelImage.setImageResource(R.drawable.pro_check);
        proLikeView.setVisibility(View.GONE);
        // The auto-renewal notice is hidden only for the one-time plan, which does not renew.
        autoRenewalText.setVisibility(View.GONE);
    }

    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the first back press is handled; key repeats are ignored. Returning false leaves
        // the event unconsumed, but the dialog is built non-cancelable, so back does not cancel it
        // on its own.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            LogUtils.log("event:" + event.getRepeatCount());
            dismissSuccessDialog();
            finishWithResult();
        }
        return false;
    }

    /**
     * Opens the in-app WebViewActivity with the URL and a localized title passed as extras.
     */
    private void openWebPage(String url, int titleRes) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(WebViewActivity.WEB_URL, url);
        intent.putExtra(WebViewActivity.TITLE_NAME, getResources().getString(titleRes));
        startActivity(intent);
    }

    private void initButton() {
        backButton.setOnClickListener(this::onBackClick);
        continueLayout.setOnClickListener(this::onContinueClick);
        monthPriceLayout.setOnClickListener(this::selectMonthPlan);
        yearPriceLayout.setOnClickListener(this::selectYearPlan);
        oneTimePriceLayout.setOnClickListener(this::selectOneTimePlan);
    }

    /**
     * Looks up every view this screen uses and then decides the bottom area. Subscribers get an
     * underlined manage link, and everyone else gets the plan rows with prices filled in.
     * updatePriceTexts runs only in the second case, after the price TextViews are assigned.
     */
    private void initView() {
        backButton = findViewById(R.id.back);
        continueLayout = findViewById(R.id.continue_ll);
        ViewUtils.addClickEffect(backButton, activity);
        ViewUtils.addClickEffect(continueLayout, activity);

        autoRenewalText = (TextView) findViewById(R.id.auto_renewal);
        yearText = (TextView) findViewById(R.id.tv_btn_2);
        monthText = (TextView) findViewById(R.id.tv_btn_3);
        oneTimeText = (TextView) findViewById(R.id.tv_btn_4);
        yearLayout = findViewById(R.id.year_ll);
        yearText.setTypeface(AppUtils.typeface);

        ImageView firstItemIcon = (ImageView) findViewById(R.id.iv_1);
        secondImage = (ImageView) findViewById(R.id.iv_2);
        ImageView thirdItemIcon = (ImageView) findViewById(R.id.iv_3);

        monthPriceLayout = findViewById(R.id.month_price_ll);
        yearPriceLayout = findViewById(R.id.year_price_ll);
        oneTimePriceLayout = findViewById(R.id.oneTime_price_ll);
        proLikeView = findViewById(R.id.pro_like);
        ViewUtils.addClickEffect(monthPriceLayout, activity);
        ViewUtils.addClickEffect(yearPriceLayout, activity);
        ViewUtils.addClickEffect(oneTimePriceLayout, activity);

        monthSelImage = (ImageView) findViewById(R.id.month_sel_iv);
        yearSelImage = (ImageView) findViewById(R.id.year_sel_iv);
        oneTimeSelImage = (ImageView) findViewById(R.id.oneTime_sel_iv);

        buyProBottomContainer = (RelativeLayout) findViewById(R.id.buy_pro_bottom_container);
        manageSubText = (TextView) findViewById(R.id.mange_sub_tv);
        alreadyProBottomContainer = (RelativeLayout) findViewById(R.id.alread_pro_bottom_container);
        if (SubscriptionManager.isSubscribed(this)) {
            alreadyProBottomContainer.setVisibility(View.VISIBLE);
            buyProBottomContainer.setVisibility(View.GONE);
            manageSubText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            manageSubText.getPaint().setAntiAlias(true);
            manageSubText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    openWebPage("https://play.google.com/store/account/subscriptions", R.string.mange_sub);
                }
            });
        } else {
            buyProBottomContainer.setVisibility(View.VISIBLE);
            alreadyProBottomContainer.setVisibility(View.GONE);
            updatePriceTexts();
        }

        setupFeatureList();

        // Tall screens get larger margins on the continue button, the month row, the badge and the
        // second image. Each cast assumes the view's parent is a RelativeLayout.
        if (AppUtils.isTallScreen()){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)continueLayout.getLayoutParams();
            layoutParams.setMargins(SizeUtils.dp2px(40),SizeUtils.dp2px(24),SizeUtils.dp2px(40),SizeUtils.dp2px(28));
            continueLayout.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams monthLayoutParams = (RelativeLayout.LayoutParams)monthPriceLayout.getLayoutParams();
            monthLayoutParams.setMargins(0,SizeUtils.dp2px(30),0,0);
            monthPriceLayout.setLayoutParams(monthLayoutParams);

            RelativeLayout.LayoutParams proLikeViewParams = (RelativeLayout.LayoutParams)proLikeView.getLayoutParams();
            proLikeViewParams.setMargins(0,SizeUtils.dp2px(74),SizeUtils.dp2px(8),0);
            proLikeView.setLayoutParams(proLikeViewParams);

            RelativeLayout.LayoutParams secondImageParams = (RelativeLayout.LayoutParams)secondImage.getLayoutParams();
            secondImageParams.setMargins(0,SizeUtils.dp2px(102),0,0);
            secondImage.setLayoutParams(secondImageParams);

        }
    }

    /**
     * Builds a dialog with no background and no dim, and swaps in the custom layout.
     * setContentView on the window runs after show because the dialog window's content is set up
     * during show. Any exception is logged and the dialog is skipped.
     */
    public void showSuccessDialog() {
        try {
            AlertDialog.Builder builder = null;
            if (Build.VERSION.SDK_INT >= 11) {
                builder = new AlertDialog.Builder(this, R.style.NoBackGroundDialog);
            }

            View dialogView = LayoutInflater.from(this).inflate(R.layout.success_dialog, null);
            View closeButton = dialogView.findViewById(R.id.fl_close);

            TextView successText = (TextView) dialogView.findViewById(R.id.tv_success);
            successText.setTypeface(AppUtils.typeface);
            String purchaseOkText = getResources().getString(R.string.forgooglebuyok);
            // A line break pair is inserted after each "!" to split the message.
            if (purchaseOkText.contains("!")) {
                purchaseOkText = purchaseOkText.replace("!", "!\r\n\r\n");
            }
            successText.setText(purchaseOkText);

            closeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (successDialog != null) {
                        finishWithResult();
                        dismissSuccessDialog();
                    }
                }
            });

            builder.setOnKeyListener(this::onDialogKey);
            builder.setCancelable(false);
            successDialog = builder.create();

            Window window = successDialog.getWindow();
            window.setDimAmount(0.0f);
            successDialog.show();
            successDialog.getWindow().setContentView(dialogView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the handler so the view change, the purchased flag and the dialog all happen on the
     * handler's thread.
     */
    public void showPurchaseSuccess() {
        if (handler != null) {
            handler.post(new Runnable() {
                public void run() {
                    findViewById(R.id.animation_bg).setVisibility(View.VISIBLE);
                    AppUtils.setProPurchased(BuyProV2Activity.this);
                    showSuccessDialog();
                }
            });
        }
    }

    public void closeActivity() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Pads the root by the top inset. When the inset reports 0, 42dp is used as a fallback height.
     */
    protected void paddingRootView() {
        super.paddingRootView();
        StatusBarUtils.setStatusBarStyle(this, true, true);
        int statusBarHeight = StatusBarUtils.getTopInset(this);
        if (statusBarHeight == 0) statusBarHeight = AppUtils.dp2px(42);
        findViewById(R.id.root).setPadding(0, statusBarHeight, 0, 0);
    }
}
