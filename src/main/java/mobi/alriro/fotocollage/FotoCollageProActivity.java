/*
 * Runs a subscription paywall screen that shows yearly, monthly and one-time offers, starts the
 * matching BillingHelper purchase, and shows a success dialog once a purchase reports success.
 * Prices are read from PriceStore fields and rendered by updatePrices, once on the first onResume
 * and again whenever an EventBus map event of type "refresh_pro" arrives. Each purchase callback
 * routes through notifyPurchaseSuccess, which hops to mainHandler before touching views.
 * CommonUtil.festival.isOpen() chooses both the product ids bought and the layout shown: yearly
 * plus one-time when open, yearly plus monthly otherwise. init must run after setContentView,
 * since it binds every view field that later methods use without null checks, apart from
 * updatePrices' yearLayout guard.
 */
package mobi.alriro.fotocollage;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import midatix.github.com.base_libs.Utils.CommonUtil;
import midatix.github.com.base_libs.Utils.PreferenceUtil;
import midatix.github.com.base_libs.Utils.StatusBarUtil;
import midatix.github.com.base_libs.view.TextureVideoView;

import collage.base.core.module.billing.google.BillingHelper;
import collage.base.core.module.billing.google.PriceStore;
import midatix.github.com.base_libs.activity.base.BaseActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.SizeUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import debug.log.util.DebugLog;

import java.math.BigDecimal;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FotoCollageProActivity extends BaseActivity {


    /**
     * Released and set to null in onDestroy, so the null checks in onPause and onResume skip it
     * afterwards.
     */
    TextureVideoView backgroundVideo;

    /**
     * Built with no Looper argument during construction, so it posts to the thread that created
     * the activity; notifyPurchaseSuccess relies on it to run UI work from billing callbacks.
     */
    Handler mainHandler = new Handler();


    private View loadingView;
    @Override
    protected boolean isNeedGetHole() {
        return true;
    }

    /**
     * Created lazily by the first showSuccessDialog and reused on later calls; stays null until
     * then.
     */
    private Dialog dialog;

    public View monthLayout;
    public View yearLayout;
    public TextView oneTimePurchase;

    public TextView yearPrice;
    public TextView yearMonthPrice;
    public TextView freeTrialText;

    public TextView monthPrice;
    public TextView monthPriceDetails;
    public LottieAnimationView monthLoading;
    public LottieAnimationView yearLoading;







    /**
     * Skips dismissing once the activity is finishing or destroyed on API 17 and above, where
     * isDestroyed exists, and swallows any exception from dismiss.
     */
    private void dismissDialog() {
        if(dialog != null){
            try {
                if (Build.VERSION.SDK_INT >= 17 && (isDestroyed() || isFinishing())) {
                    return;
                }
                dialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Hands the caller CommonUtil.proResultCode with an empty Intent, then finishes with the fade
     * transition.
     */
    private void closeWithResult() {
        dismissDialog();
        Intent intent = new Intent();
        setResult(CommonUtil.proResultCode,intent);
        exitActivity();
    }

    private void bindClickListeners() {
        yearLayout.setOnClickListener(this::onYearClick);
        monthLayout.setOnClickListener(this::onMonthClick);
        oneTimePurchase.setOnClickListener(this::onOneTimeClick);
    }

    private void configureDialogWindow() {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.getAttributes().width = -1;
            window.getAttributes().height = -1;
            window.getAttributes().gravity = 17;
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = 0.2F;
            window.setAttributes(layoutParams);
            window.addFlags(2);
        }
    }

    private void setupGoogleSignIn() {
        // Builds options from GoogleSignInOptions.A with b() and c() applied, then requests a
        // client for this activity; the returned client is not stored.
        GoogleSignInOptions.Builder signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.A);
        signInOptions.b();
        signInOptions.c();
        GoogleSignIn.getClient(this, signInOptions.build());
    }

    private void onDialogCloseClick(View view) {
        // The close view only exists inside the dialog, so a null dialog means nothing to close.
        if (dialog != null) {
            closeWithResult();
        }
    }

    /**
     * Runs on mainHandler's thread: reveals the animation background, records the purchase through
     * CommonUtil, then shows the success dialog.
     */
    private void onPurchaseSuccess() {
        findViewById(R.id.animation_bg).setVisibility(View.VISIBLE);
        CommonUtil.onProPurchased(this);
        showSuccessDialog();
    }

    private void onBackClick(View view) {
        exitActivity();
    }
    private void onYearClick(View view) {
        // Ignores taps when CommonUtil.throttleClick500 returns false, so rapid double taps cannot
        // start two billing flows.
        if (!CommonUtil.throttleClick500()) {
            return;
        }
        // The price checked must match the product bought: with the festival open this checks
        // festivalYearPrice and buys "fotocollage_subscribe_year", otherwise it checks yearPrice
        // and buys "fotocollage_subscribe_t2_oneyear".
        String yearPrice = CommonUtil.festival.isOpen() ? PriceStore.festivalYearPrice : PriceStore.yearPrice;
        if(TextUtils.isEmpty(yearPrice)){
            showErrorToast();
            return;
        }
        // Unlike the month and one-time handlers, the "popup" preference is written here only
        // after the price check passes.
        PreferenceUtil.put(FotoCollageProActivity.this, "popup", "popup", true);
        String buyId;
        if (CommonUtil.festival.isOpen()) {
            buyId = "fotocollage_subscribe_year";
        } else {
            buyId = "fotocollage_subscribe_t2_oneyear";
        }
        DebugLog.print("buyId = " + buyId);
        // Failure is only logged; the screen stays open so the user can retry.
        BillingHelper.purchase(FotoCollageProActivity.this, buyId, "subs", new BillingHelper.PurchaseCallback() {
            @Override
            public void onFailure() {
                DebugLog.print("购买失败");
            }

            @Override
            public void onSuccess() {
                DebugLog.print("购买成功");

                notifyPurchaseSuccess();
            }
        });
    }

    private void onMonthClick(View view) {
        if (!CommonUtil.throttleClick500()) {
            return;
        }

        // Written before the price check, so it is set even when the purchase is refused for a
        // missing price.
        PreferenceUtil.put(FotoCollageProActivity.this, "popup", "popup", true);
        String monthPrice = PriceStore.monthPrice;
        if(TextUtils.isEmpty(monthPrice)){
            showErrorToast();
            return;
        }
        // Always buys the monthly subscription, regardless of the festival state.
        BillingHelper.purchase(FotoCollageProActivity.this, "fotocollage_subscribe_month", "subs", new BillingHelper.PurchaseCallback() {
            @Override
            public void onFailure() {
                DebugLog.print("购买失败");
            }

            @Override
            public void onSuccess() {
                DebugLog.print("购买成功");

                notifyPurchaseSuccess();
            }
        });
    }

    private void onOneTimeClick(View view) {
        if (!CommonUtil.throttleClick500()) {
            return;
        }

        // Also written before the price check, as in onMonthClick.
        PreferenceUtil.put(FotoCollageProActivity.this, "popup", "popup", true);

        String oneTimePrice = PriceStore.oneTimePrice;
        if(TextUtils.isEmpty(oneTimePrice)){
            showErrorToast();
            return;
        }
        String buyId =  "fotocollage_festival_buy_onetime";

        DebugLog.print(buyId);
        // Uses the "inapp" type rather than "subs", as this product is a single purchase.
        BillingHelper.purchase(FotoCollageProActivity.this, buyId, "inapp", new BillingHelper.PurchaseCallback() {
            @Override
            public void onFailure() {
                DebugLog.print("购买失败");
            }

            @Override
            public void onSuccess() {
                DebugLog.print("购买成功");

                notifyPurchaseSuccess();
            }
        });
    }

    private void updatePrices() {

        // Views are bound in init; a null yearLayout means init has not run, so there is nothing
        // to update.
        if(yearLayout == null){
            return;
        }

        String yearPrice = PriceStore.festivalYearPrice;

        String oneTimePrice = PriceStore.oneTimePrice;
        String monthOriginPrice = PriceStore.yearPrice;

        String monthPrice = PriceStore.monthPrice;

        // Prices not loaded yet: show the loading animations only
        if(TextUtils.isEmpty(yearPrice)){
            this.yearPrice.setVisibility(View.GONE);
            freeTrialText.setVisibility(View.GONE);
            this.monthPrice.setVisibility(View.GONE);
            monthPriceDetails.setVisibility(View.GONE);
            oneTimePurchase.setVisibility(View.GONE);
            monthLoading.setVisibility(View.VISIBLE);
            yearLoading.setVisibility(View.VISIBLE);
            return;

        }else {
            this.yearPrice.setVisibility(View.VISIBLE);
            freeTrialText.setVisibility(View.VISIBLE);
            this.monthPrice.setVisibility(View.VISIBLE);
            monthPriceDetails.setVisibility(View.VISIBLE);
            oneTimePurchase.setVisibility(View.VISIBLE);
            monthLoading.setVisibility(View.GONE);
            yearLoading.setVisibility(View.GONE);

        }
        // Festival mode hides the monthly card and puts the fetched prices into the sub_year and
        // sub_onetime strings by replacing their "7.99" and "21.99" literals.
        if (CommonUtil.festival.isOpen()) {
            monthLayout.setVisibility(View.GONE);
            oneTimePurchase.setVisibility(View.VISIBLE);
            this.yearPrice.setText(R.string.day_free_7);
            freeTrialText.setText(getString(R.string.sub_year).replace("7.99",yearPrice));
            oneTimePurchase.setText(getString(R.string.sub_onetime).replace("21.99",oneTimePrice));
        }else {

            monthLayout.setVisibility(View.VISIBLE);
            oneTimePurchase.setVisibility(View.GONE);
            // yearPrice here is the view field, while monthOriginPrice holds PriceStore.yearPrice.
            this.yearPrice.setText(monthOriginPrice + " / " + getString(R.string.sub_year_holiday));
            try {
                // Show the yearly price broken down per month, keeping the currency prefix
                String numberStr = extractNumber(monthOriginPrice);
                float f = Float.parseFloat(numberStr);
                // Finds where the parsed number starts so the text before it can be kept as the
                // currency prefix. For "$7.99": extractNumber gives "7.99", f + "" is "7.99",
                // start is 1, symbol is "$", and 7.99 / 12 rounds half-up to 0.67. When the
                // float's string form is not found, start is -1 and yearMonthPrice keeps its
                // previous text and visibility.
                int start = monthOriginPrice.indexOf(f + "");
                if(start != -1){
                    float f2 = new BigDecimal(f / 12.f).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    String symbol = monthOriginPrice.substring(0,start);
                    String youP = getText(R.string.sub_month).toString().replace("1.99",symbol+f2);
                    yearMonthPrice.setText(" (" + youP + ")");
                    yearMonthPrice.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                yearMonthPrice.setVisibility(View.GONE);
            }

            freeTrialText.setText(R.string.day_free_7);
            // The monthly text comes from sub_month with its "1.99" literal swapped for the
            // fetched monthly price.
            this.monthPrice.setText(getText(R.string.sub_month).toString().replace("1.99",monthPrice));
            monthPriceDetails.setText(R.string.sub_month_details);

        }
    }

    public void showSuccessDialog() {
        try {
            View contentView = LayoutInflater.from(this).inflate(R.layout.success_dialog, null);
            View closeView = contentView.findViewById(R.id.fl_close);
            TextView TextView_success = (TextView) contentView.findViewById(R.id.tv_success);
            String successStr = getString(R.string.prosuccess);
            // Every "!" gains a line break after it, not just the first.
            if (successStr.contains("!")) {
                successStr = successStr.replace("!", "!\r\n");
            }
            TextView_success.setText(successStr);
            closeView.setOnClickListener(this::onDialogCloseClick);
            if (dialog == null) {
                dialog = new Dialog(this);
            }

            // requestWindowFeature has to come before setContentView; Android rejects it once
            // content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentView);
            // Back presses cannot dismiss it, so the close view leading to closeWithResult is the
            // way out.
            dialog.setCancelable(false);
            configureDialogWindow();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notifyPurchaseSuccess() {
        // Posting ensures onPurchaseSuccess runs on the handler's looper whatever thread the
        // billing callback used.
        if (mainHandler != null) {
            mainHandler.post(this::onPurchaseSuccess);
        }
    }

    /**
     * Concatenates every digit run found, optionally with one decimal part, so "US$12.99" yields
     * "12.99", "1,199.00" yields "1199.00", and input with no digits yields "".
     */
    public String extractNumber(String str) {
        StringBuilder sb = new StringBuilder();
        Pattern pattern = Pattern.compile("(\\d+(\\.\\d+)?)");
        Matcher matcher = pattern.matcher(str);
        while (matcher.find()) {
            sb.append(matcher.group());
        }
        return sb.toString();
    }





    public void exitActivity() {
        finish();
        // Called after finish() to replace the default exit animation with a fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    public void showErrorToast(){
        Toast.makeText(this, R.string.forgoogleerrortoast ,Toast.LENGTH_SHORT).show();
    }



    TextView bottomText;
    TextView noAdsText;
    TextView featuresText;

    /**
     * Makes onResume fill the static texts and prices only on the first resume; later price
     * changes arrive through onEventMainThread.
     */
    boolean initialLoad = true;

    public void init() {
        // Paired with the isRegistered check and unregister in onDestroy.
        EventBus.getDefault().register(this);
        backgroundVideo = findViewById(R.id.myvideo);
        bottomText = findViewById(R.id.bottomtv);
        noAdsText = findViewById(R.id.tv1);
        featuresText = findViewById(R.id.tv2);
        bottomText.setTypeface(CommonUtil.textTypeface);
        loadingView = findViewById(R.id.loading);
        View backView = findViewById(R.id.btn_back);
        backView.setOnClickListener(this::onBackClick);
        yearLayout = findViewById(R.id.t2_year_rl);
        yearPrice = findViewById(R.id.t2_year_price);
        yearMonthPrice = findViewById(R.id.t2_year_month_price);
        freeTrialText = findViewById(R.id.t2_3day_free);
        monthLayout = findViewById(R.id.t2_month_rl);
        monthPrice = findViewById(R.id.t2_month_price);
        monthPriceDetails = findViewById(R.id.t2_month_price_dec);

        yearLoading = findViewById(R.id.t2_year_loading);
        monthLoading = findViewById(R.id.t2_month_loading);
        oneTimePurchase = findViewById(R.id.one_time_purchase);


        RelativeLayout countRl = findViewById(R.id.countrl);
        RelativeLayout.LayoutParams countLp=(RelativeLayout.LayoutParams)countRl.getLayoutParams();

        LinearLayout.LayoutParams bottomTextLayoutParams = (LinearLayout.LayoutParams)bottomText.getLayoutParams();
        // SizeUtils.dp2px is given dp values here, 25 for the top and 18 for the bottom.
        bottomTextLayoutParams.setMargins(0,SizeUtils.dp2px(25),0,SizeUtils.dp2px(18));
        LinearLayout linearLayout = findViewById(R.id.pro_root_view);
        // Deferred until after layout, when the root view has a measured height; the counter
        // layout's bottom margin is then set to that height.
        linearLayout.post(() -> {
            try {
                DebugLog.print("linearLayout.getHeight() = "+linearLayout.getHeight());
                countLp.setMargins(0,0,0,linearLayout.getHeight());
            }catch (Exception e){
                e.printStackTrace();
            }


        });

        bindClickListeners();

        // Runs after all view lookups, as the last step of init.
        setupGoogleSignIn();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must precede init, whose findViewById calls would otherwise return null.
        setContentView(R.layout.activity_pro_);


        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard keeps unregister from being called for an object that is not registered.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

        // Pauses, stops and releases the video in that order, then drops the reference.
        if (backgroundVideo != null) {
            backgroundVideo.pause();
            backgroundVideo.stopPlayback();
            backgroundVideo.release();
            backgroundVideo = null;
        }
    }

    @Subscribe
    public void onEventMainThread( Map<String, Object> event ) {
        try {
            String flag = (String) event.get("type");
            if ("refresh_pro".equals(flag)) {
                try {
                    updatePrices();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 closes the screen with the fade transition and consumes the event; all other
        // keys go to the base class.
        if (keyCode == 4) {
            exitActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (backgroundVideo != null) {
            backgroundVideo.pause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(initialLoad){

            bottomText.setText(getString(R.string.sub_scroll_details) + "\n");
            noAdsText.setText(getString(R.string.no_ads_everm));
            featuresText.setText(getString(R.string.features_advanced));
            try {
                updatePrices();
            } catch (Exception e) {
                e.printStackTrace();
            }
            initialLoad = false;

        }

        if (backgroundVideo != null) {
            backgroundVideo.resume();
        }

    }

    /**
     * Shows the same overlay and dialog as a successful purchase, without calling
     * CommonUtil.onProPurchased.
     */
    public void open(View v){
        findViewById(R.id.animation_bg).setVisibility(View.VISIBLE);
        showSuccessDialog();

    }



    @Override
    protected void paddingRootView() {
        super.paddingRootView();
        StatusBarUtil.setStatusBarStyle(this, false, true);
        int statusHeight = StatusBarUtil.getStatusBarHeight(this);
        // Falls back to 42 dp when the reported status bar height is zero, so the root content
        // still clears the top edge.
        if (statusHeight == 0) {
            statusHeight = CommonUtil.dp2px(42);
        }

        findViewById(R.id.rootview).setPadding(0, statusHeight, 0, 0);
    }
}
