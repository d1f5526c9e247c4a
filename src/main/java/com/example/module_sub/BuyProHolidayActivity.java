/*
 * Runs a purchase screen that shows yearly subscription and one-time prices, starts billing flows
 * through BillingHelper, and on success reveals a purchased layout and a success dialog that
 * closes the screen with a result code. In the holiday app variant, a java.util.Timer ticks every
 * second on its own thread, formats the time left into countdownText and posts to messageHandler.
 * The handler then writes the digits into the countdown views on the main thread, or finishes the
 * screen once the time is up. onCreate must bind views through initView before initButton and the
 * promo title use them. onStart loads the feature images and onResume loads a remote banner
 * through BannerLoader and Glide, caching the resolved URL. onDestroy cancels the timer.
 */
package com.example.module_sub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.base.lib.common.purchase.billing.BillingHelper;
import app.base.lib.common.purchase.billing.InAppPrices;
import app.base.lib.common.purchase.billing.SubscriptionPrices;
import app.base.lib.common.purchase.manager.BannerLoader;
import app.base.lib.common.purchase.manager.BillingManager;
import app.base.lib.common.purchase.remote.BannerUrlCache;
import app.base.lib.common.purchase.remote.OnGetUrlListener;
import app.base.lib.common.purchase.remote.RemoteConfigKeys;
import midatix.github.com.base_libs.activity.base.BaseActivity;

import midatix.github.com.base_libs.Utils.AppGlobals;
import midatix.github.com.base_libs.Utils.ClickEffectUtils;
import midatix.github.com.base_libs.Utils.ScreenUtils;
import midatix.github.com.base_libs.Utils.SharedPrefsUtils;
import midatix.github.com.base_libs.Utils.statusbar.StatusBarUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.module_sub.adapter.OptionListAdapter;

import debug.log.util.DebugLog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BuyProHolidayActivity extends BaseActivity {
    /**
     * Created only when the current app name is the holiday one, so it stays null otherwise;
     * onDestroy cancels and clears it.
     */
    private Timer countdownTimer;
    /**
     * Written on the timer thread by formatCountdown and read on the main thread by
     * messageHandler, in the "dd:hh:mm:ss" form.
     */
    private String countdownText;
    /**
     * End of the countdown in epoch milliseconds, read from the remote_config preferences in
     * initView with a default of 0.
     */
    private long targetTime;

    // what == 1 refreshes the countdown digits, what == 2 closes the screen
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int i = msg.what;
            if (i != 1) {
                if (i != 2) {
                    return;
                }
                BuyProHolidayActivity.this.finish();
                return;
            }
            try {
                // positions 2, 5 and 8 of the countdown text hold the ':' separators
                BuyProHolidayActivity.this.countdownDigit1.setText(BuyProHolidayActivity.this.countdownText.substring(0, 1));
                BuyProHolidayActivity.this.countdownDigit2.setText(BuyProHolidayActivity.this.countdownText.substring(1, 2));
                BuyProHolidayActivity.this.countdownDigit4.setText(BuyProHolidayActivity.this.countdownText.substring(3, 4));
                BuyProHolidayActivity.this.countdownDigit5.setText(BuyProHolidayActivity.this.countdownText.substring(4, 5));
                BuyProHolidayActivity.this.countdownDigit7.setText(BuyProHolidayActivity.this.countdownText.substring(6, 7));
                BuyProHolidayActivity.this.countdownDigit8.setText(BuyProHolidayActivity.this.countdownText.substring(7, 8));
                BuyProHolidayActivity.this.countdownDigit10.setText(BuyProHolidayActivity.this.countdownText.substring(9, 10));
                // substring(10) runs to the end of the text, so every character from index 10 on
                // lands in the last view; for "dd:hh:mm:ss" that is exactly one digit.
                BuyProHolidayActivity.this.countdownDigit11.setText(BuyProHolidayActivity.this.countdownText.substring(10));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    public ImageView bannerImage;
    /**
     * The purchase-success dialog, null until showSubscribeDialog creates it; its close button
     * does nothing while it is null.
     */
    private AlertDialog mainDialog;
    private View monthlyBadge;
    private ImageView monthlyIcon;
    private TextView monthlyPrice;
    public ListView optionList;
    private AlertDialog optionsDialog;
    /**
     * Six labels filled in onCreate; the same list is handed to the OptionListAdapter each time
     * the options dialog opens.
     */
    private List<String> optionLabels;
    private TextView oneTimeOriginalPrice;
    private View oneTimeButton;
    private View optionsButton;
    private View yearlyBadge;
    private TextView yearlyOriginalPrice;
    private ImageView yearlyIcon;
    private TextView discountText;
    private TextView headerText;
    private TextView savingsText;
    private ImageView spinnerImage;
    private TextView countdownDigit1;
    private TextView countdownDigit2;
    private TextView countdownDigit3;
    private TextView countdownDigit4;
    private TextView countdownDigit5;
    private TextView countdownDigit6;
    private TextView countdownDigit7;
    private TextView countdownDigit8;
    private TextView countdownDigit9;
    private TextView countdownDigit10;
    private TextView countdownDigit11;
    private TextView promoTitleText;
    private View promoView;
    private TextView yearlyTitle;
    private TextView priceText;
    private View closeButton;
    private View yearlyButton;
    private View monthlyButton;
    private ImageView featureImage1;
    private ImageView featureImage2;
    /**
     * Set to this in onCreate and used as the context for toasts and click effects.
     */
    public Activity activity;
    /**
     * The remote_config banner value, used both as the argument to BannerLoader.load and as the
     * key in BannerUrlCache.
     */
    private String promoUrl;

    private void dismissMainDialog() {
        AlertDialog dialog = this.mainDialog;
        if (dialog != null) {
            try {
                // isDestroyed only exists from API 17, so older devices skip the state check and
                // dismiss directly; any exception is caught and printed.
                if (Build.VERSION.SDK_INT >= 17) {
                    if (!isDestroyed() && !isFinishing()) {
                        this.mainDialog.dismiss();
                        return;
                    }
                    return;
                }
                this.mainDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void closeWithResult() {
        Intent intent = new Intent();
        // Sets proResultCode with an empty intent before finishing so the caller receives it;
        // closeActivity finishes without setting any result.
        setResult(AppGlobals.proResultCode, intent);
        finish();
        // android.R.anim.fade_in / android.R.anim.fade_out
        overridePendingTransition(17432576, 17432577);
    }

    public static String formatTwoDigits(long value) {
        // The "00" pattern pads to at least two digits, so 5 gives "05", 0 gives "00" and 123
        // stays "123".
        return new DecimalFormat("00").format(value);
    }

    private String getPromoTitle(String promoType) {
        // The match is a case-sensitive substring test; any other promo type, including the empty
        // default, gives an empty title.
        if (promoType.contains("Happy father's day")) {
            return getResources().getString(R.string.fathers_day_title);
        }
        return "";
    }

    private void bindDigitViews() {
        this.countdownDigit1 = (TextView) findViewById(R.id.countdown_digit_1);
        this.countdownDigit2 = (TextView) findViewById(R.id.countdown_digit_2);
        this.countdownDigit3 = (TextView) findViewById(R.id.countdown_digit_3);
        this.countdownDigit4 = (TextView) findViewById(R.id.countdown_digit_4);
        this.countdownDigit5 = (TextView) findViewById(R.id.countdown_digit_5);
        this.countdownDigit6 = (TextView) findViewById(R.id.countdown_digit_6);
        this.countdownDigit7 = (TextView) findViewById(R.id.countdown_digit_7);
        this.countdownDigit8 = (TextView) findViewById(R.id.countdown_digit_8);
        this.countdownDigit9 = (TextView) findViewById(R.id.countdown_digit_9);
        this.countdownDigit10 = (TextView) findViewById(R.id.countdown_digit_10);
        this.countdownDigit11 = (TextView) findViewById(R.id.countdown_digit_11);
        this.countdownDigit1.setTypeface(AppGlobals.textTypeface);
        this.countdownDigit2.setTypeface(AppGlobals.textTypeface);
        this.countdownDigit3.setTypeface(AppGlobals.textTypeface);
        this.countdownDigit4.setTypeface(AppGlobals.textTypeface);
        this.countdownDigit5.setTypeface(AppGlobals.textTypeface);
        this.countdownDigit6.setTypeface(AppGlobals.textTypeface);
        this.countdownDigit7.setTypeface(AppGlobals.textTypeface);
        this.countdownDigit8.setTypeface(AppGlobals.textTypeface);
        this.countdownDigit9.setTypeface(AppGlobals.textTypeface);
        this.countdownDigit10.setTypeface(AppGlobals.textTypeface);
        this.countdownDigit11.setTypeface(AppGlobals.textTypeface);
    }

    private void updatePriceTexts() {
        String year_price_old = getResources().getString(R.string.per_year);
        // the string resource carries "21.99" as a placeholder for the store price
        String month_price_old = getResources().getString(R.string.monthly_price).replace("21.99", InAppPrices.price);
        // State -1 or an empty price makes the badge GONE (8) and the plain icon VISIBLE (0); the
        // price texts below are still set either way.
        if (TextUtils.isEmpty(SubscriptionPrices.price) || BillingManager.getState() == -1) {
            this.yearlyBadge.setVisibility(8);
            this.yearlyIcon.setVisibility(0);
            AppGlobals.loadIcon(this.yearlyIcon, this.yearlyIcon, R.drawable.ic_yearly);
        }
        if (TextUtils.isEmpty(InAppPrices.price) || BillingManager.getState() == -1) {
            this.monthlyBadge.setVisibility(8);
            this.monthlyIcon.setVisibility(0);
            AppGlobals.loadIcon(this.monthlyIcon, this.monthlyIcon, R.drawable.ic_monthly);
        }
        // Joins the subscription price, a slash and the per-year label; an empty price leaves the
        // text starting with " / ".
        this.priceText.setText(SubscriptionPrices.price + " / " + year_price_old);
        this.monthlyPrice.setText(month_price_old);
    }

    private void loadImages() {
        int topBarHeight = (int) AppGlobals.density;
        RequestBuilder promo1 = Glide.with(this).load(R.drawable.img_feature_1);
        // density is cast to int before multiplying, so density 2.75 becomes 2 and each image is
        // requested at 86 by 86 pixels.
        int imageSize = topBarHeight * 43;
        ((RequestBuilder) promo1.override(imageSize, imageSize)).into(this.featureImage1);
        RequestBuilder promo2 = Glide.with(this).load(R.drawable.img_feature_2);
        ((RequestBuilder) promo2.override(imageSize, imageSize)).into(this.featureImage2);
    }

    private void initButton() {
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyProHolidayActivity.this.closeActivity();
            }
        });
        this.yearlyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast uses LENGTH_SHORT (0); both purchase buttons test the same in-app
                // original price and billing state before starting a flow.
                if (TextUtils.isEmpty(InAppPrices.originalPrice) || BillingManager.getState() == -1) {
                    Toast.makeText(BuyProHolidayActivity.this.activity, R.string.billing_unavailable, 0).show();
                    return;
                }
                AppGlobals.getStorageHelper().writeLog("[Sub] click Sub");
                // Buys the subscription product id with type "subs"; only onSuccess changes the
                // screen, through showThanksDialog, while onFailed just logs.
                BillingHelper.launchPurchase(BuyProHolidayActivity.this, "fotocollage_subscribe_oneyear", "subs", new BillingHelper.PurchaseCallback() {
                    @Override
                    public void onFailed() {
                        DebugLog.print("");
                    }

                    @Override
                    public void onSuccess() {
                        DebugLog.print("");
                        BuyProHolidayActivity.this.showThanksDialog();
                    }
                });
            }
        });
        this.oneTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(InAppPrices.originalPrice) || BillingManager.getState() == -1) {
                    Toast.makeText(BuyProHolidayActivity.this.activity, R.string.billing_unavailable, 0).show();
                    return;
                }
                AppGlobals.getStorageHelper().writeLog("[Sub] click Onetime");
                // Buys the SKU held in InAppPrices with type "inapp" and reaches showThanksDialog
                // on success, the same way as the yearly button.
                BillingHelper.launchPurchase(BuyProHolidayActivity.this, InAppPrices.sku, "inapp", new BillingHelper.PurchaseCallback() {
                    @Override
                    public void onFailed() {
                        DebugLog.print("");
                    }

                    @Override
                    public void onSuccess() {
                        DebugLog.print("");
                        BuyProHolidayActivity.this.showThanksDialog();
                    }
                });
            }
        });
    }

    private void initView() {
        this.closeButton = findViewById(R.id.btn_close);
        this.yearlyButton = findViewById(R.id.btn_yearly);
        this.monthlyButton = findViewById(R.id.btn_monthly);
        this.oneTimeButton = findViewById(R.id.btn_one_time);
        ClickEffectUtils.addClickEffect(this.closeButton, this.activity);
        ClickEffectUtils.addClickEffect(this.yearlyButton, this.activity);
        ClickEffectUtils.addClickEffect(this.monthlyButton, this.activity);
        ClickEffectUtils.addClickEffect(this.oneTimeButton, this.activity);
        this.spinnerImage = (ImageView) findViewById(R.id.iv_spinner);
        this.optionsButton = findViewById(R.id.btn_options);
        this.promoTitleText = (TextView) findViewById(R.id.tv_promo_title);
        this.promoTitleText.setTypeface(AppGlobals.titleTypeface);
        this.yearlyTitle = (TextView) findViewById(R.id.tv_yearly_title);
        this.priceText = (TextView) findViewById(R.id.tv_price);
        this.yearlyOriginalPrice = (TextView) findViewById(R.id.tv_yearly_original_price);
        this.yearlyTitle.setTypeface(AppGlobals.textTypeface);
        this.priceText.setTypeface(AppGlobals.textTypeface);
        this.yearlyOriginalPrice.setTypeface(AppGlobals.textTypeface);
        // 16 is Paint.STRIKE_THRU_TEXT_FLAG, which draws the original price crossed out; the
        // one-time price below does the same.
        this.yearlyOriginalPrice.getPaint().setFlags(16);
        this.yearlyOriginalPrice.setText(SubscriptionPrices.originalPrice);
        this.monthlyPrice = (TextView) findViewById(R.id.tv_monthly_price);
        this.oneTimeOriginalPrice = (TextView) findViewById(R.id.tv_one_time_original_price);
        this.monthlyPrice.setTypeface(AppGlobals.textTypeface);
        this.oneTimeOriginalPrice.setTypeface(AppGlobals.textTypeface);
        this.oneTimeOriginalPrice.getPaint().setFlags(16);
        this.oneTimeOriginalPrice.setText(InAppPrices.originalPrice);
        this.headerText = (TextView) findViewById(R.id.tv_header);
        this.headerText.setTypeface(AppGlobals.headerTypeface);
        this.savingsText = (TextView) findViewById(R.id.tv_savings);
        this.savingsText.setTypeface(AppGlobals.textTypeface);
        this.discountText = (TextView) findViewById(R.id.tv_discount);
        this.discountText.setTypeface(AppGlobals.headerTypeface);
        this.yearlyBadge = findViewById(R.id.yearly_badge);
        this.monthlyBadge = findViewById(R.id.monthly_badge);
        this.yearlyIcon = (ImageView) findViewById(R.id.iv_yearly_icon);
        this.monthlyIcon = (ImageView) findViewById(R.id.iv_monthly_icon);
        // Must run after the badge, icon and price views above are bound, because updatePriceTexts
        // writes to them directly.
        bindDigitViews();
        updatePriceTexts();
        this.featureImage1 = (ImageView) findViewById(R.id.iv_feature_1);
        this.featureImage2 = (ImageView) findViewById(R.id.iv_feature_2);
        // The linear interpolator makes the spinner turn at a constant speed instead of easing at
        // each cycle.
        Animation animation = AnimationUtils.loadAnimation(AppGlobals.appContext, R.anim.rotate);
        animation.setInterpolator(new LinearInterpolator());
        this.spinnerImage.startAnimation(animation);
        String appName = AppGlobals.appNameCurrent.equals(AppGlobals.collageMakerName) ? "YouCollage Pro" : AppGlobals.appNameCurrent + "";
        SpannableStringBuilder proName = new SpannableStringBuilder(appName);
        proName.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC107")), appName.length() - 3, appName.length(), 33);
        this.bannerImage = (ImageView) findViewById(R.id.iv_banner);
        // With the default of 0 the first timer tick finds the difference at or below zero and
        // sends the close message.
        this.targetTime = ((Long) SharedPrefsUtils.get(AppGlobals.appContext, "remote_config", RemoteConfigKeys.KEY_COUNTDOWN_END, 0L)).longValue();
        if (AppGlobals.appNameCurrent.equals(AppGlobals.appNameHoliday)) {
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    long stopTime = BuyProHolidayActivity.this.targetTime;
                    long currentTime = System.currentTimeMillis();
                    BuyProHolidayActivity buyProHolidayActivity = BuyProHolidayActivity.this;
                    buyProHolidayActivity.countdownText = buyProHolidayActivity.formatCountdown(stopTime, currentTime);
                    BuyProHolidayActivity.this.messageHandler.sendEmptyMessage(1);
                }
            };
            this.countdownTimer = new Timer();
            // A zero delay makes the first tick fire at once, then every 1000 ms on the Timer's
            // own background thread.
            this.countdownTimer.schedule(task, 0, 1000);
        }
        this.promoView = findViewById(R.id.promo_view);
        this.optionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyProHolidayActivity.this.showOptionsDialog();
            }
        });
        ImageView topImage = (ImageView) findViewById(R.id.iv_top);
        // Holiday builds get their own top background; every other app name gets the default one.
        if (AppGlobals.appNameCurrent.equals(AppGlobals.appNameHoliday)) {
            topImage.setImageResource(R.drawable.bg_holiday_top);
        } else {
            topImage.setImageResource(R.drawable.bg_top);
        }
    }

    public void showSubscribeDialog() {
        try {
            AlertDialog.Builder alertDialog = null;
            // The builder is created only on API 11 and up, with the dialog style applied.
            if (Build.VERSION.SDK_INT >= 11) {
                alertDialog = new AlertDialog.Builder(this, R.style.DialogStyle);
            }
            View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_purchase_success, null);
            View closeButton = rootView.findViewById(R.id.btn_dialog_close);
            TextView titleText = (TextView) rootView.findViewById(R.id.tv_dialog_title);
            titleText.setTypeface(AppGlobals.textTypeface);
            String title = getResources().getString(R.string.purchase_success);
            // replace strips every "!" in the title, not only the first one.
            if (title.contains("!")) {
                title = title.replace("!", "");
            }
            titleText.setText(title);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BuyProHolidayActivity.this.mainDialog != null) {
                        // Closes with the result first; on API 17+ dismissMainDialog then sees
                        // isFinishing and returns without calling dismiss.
                        BuyProHolidayActivity.this.closeWithResult();
                        BuyProHolidayActivity.this.dismissMainDialog();
                    }
                }
            });
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Key code 4 is the back key, and the repeat-count check makes a held key act
                    // only once; this path dismisses first, then closes with the result.
                    if (keyCode == 4 && event.getRepeatCount() == 0) {
                        DebugLog.print("" + event.getRepeatCount());
                        BuyProHolidayActivity.this.dismissMainDialog();
                        BuyProHolidayActivity.this.closeWithResult();
                    }
                    // Returning false passes the key on to the dialog's normal handling, but
                    // setCancelable(false) below keeps back from cancelling it that way.
                    return false;
                }
            });
            alertDialog.setCancelable(false);
            this.mainDialog = alertDialog.create();
            // A dim amount of 0 leaves the screen behind the dialog undarkened.
            this.mainDialog.getWindow().setDimAmount(0.0f);
            this.mainDialog.show();
            // The custom layout is set after show(), because AlertDialog builds its own content
            // when it is first shown and would otherwise replace it.
            this.mainDialog.getWindow().setContentView(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showThanksDialog() {
        if (this.messageHandler != null) {
            // Reveals the purchased layout (0 is VISIBLE) and updates the stored pro state before
            // the success dialog opens.
            findViewById(R.id.layout_purchased).setVisibility(0);
            AppGlobals.updateProState(this);
            showSubscribeDialog();
        }
    }

    public String formatCountdown(long targetTime, long currentTime) {
        long dayMs = 86400000;
        // Example: a difference of 90061000 ms is 1 day, leaving 3661000 ms, which is 1 hour, 1
        // minute and 1 second, so the result is "01:01:01:01".
        long diff = targetTime - currentTime;
        long days = diff / dayMs;
        long leftOverMs = diff % dayMs;
        long hourMs = 3600000;
        long hours = leftOverMs / hourMs;
        long leftOverMs2 = leftOverMs % hourMs;
        long minuteMs = 60000;
        long minutes = leftOverMs2 / minuteMs;
        long seconds = (leftOverMs2 % minuteMs) / 1000;
        // The close message is sent from the timer thread, but the string is still built and
        // returned, so the handler also gets a digit update.
        if (diff <= 0) {
            this.messageHandler.sendEmptyMessage(2);
        }
        String dayStr = formatTwoDigits(days);
        String hourStr = formatTwoDigits(hours);
        String minuteStr = formatTwoDigits(minutes);
        String secondStr = formatTwoDigits(seconds);
        if (days > 0) {
            hourStr = formatTwoDigits(hours);
        }
        return dayStr + ":" + hourStr + ":" + minuteStr + ":" + secondStr;
    }

    public void closeActivity() {
        finish();
        // android.R.anim.fade_in / android.R.anim.fade_out
        overridePendingTransition(17432576, 17432577);
    }

    public void showOptionsDialog() {
        try {
            AlertDialog.Builder alertDialog = null;
            if (Build.VERSION.SDK_INT >= 11) {
                alertDialog = new AlertDialog.Builder(this, R.style.DialogStyle);
            }
            View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
            TextView proTitle = (TextView) rootView.findViewById(R.id.tv_pro_title);
            proTitle.setTypeface(AppGlobals.titleTypeface);
            if (AppGlobals.appNameCurrent.equals(AppGlobals.collageMakerName)) {
                proTitle.setText("YouCollage");
            } else {
                proTitle.setText(AppGlobals.appNameCurrent);
            }
            this.optionList = (ListView) rootView.findViewById(R.id.lv_options);
            OptionListAdapter adapter = new OptionListAdapter(this.optionLabels, this);
            this.optionList.setAdapter(adapter);
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == 4 && event.getRepeatCount() == 0) {
                        DebugLog.print("" + event.getRepeatCount());
                        // Back dismisses only the options dialog; the purchase screen stays open.
                        BuyProHolidayActivity.this.optionsDialog.dismiss();
                    }
                    return false;
                }
            });
            this.optionsDialog = alertDialog.create();
            Window dialogWindow = this.optionsDialog.getWindow();
            WindowManager.LayoutParams windowParams = dialogWindow.getAttributes();
            windowParams.x = 0;
            // Places the dialog 50 dp below the top edge; with TOP gravity (48) the x and y
            // offsets are measured from that edge.
            windowParams.y = (int) (AppGlobals.density * 50.0f);
            dialogWindow.setAttributes(windowParams);
            dialogWindow.setGravity(48);
            this.optionsDialog.show();
            // The content view is set after show() for the same reason as in showSubscribeDialog.
            this.optionsDialog.getWindow().setContentView(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_pro_holiday);
        this.activity = this;
        this.optionLabels = new ArrayList<>();
        this.optionLabels.add(getResources().getString(R.string.option_1));
        this.optionLabels.add(getResources().getString(R.string.option_2));
        this.optionLabels.add(getResources().getString(R.string.option_3));
        this.optionLabels.add(getResources().getString(R.string.option_4));
        this.optionLabels.add(getResources().getString(R.string.option_5));
        this.optionLabels.add(getResources().getString(R.string.option_6));
        if (Build.VERSION.SDK_INT >= 21) {
            // -1 is opaque white as an ARGB int; setNavigationBarColor exists only from API 21.
            getWindow().setNavigationBarColor(-1);
        }
        RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.layout_content);
        // With a transparent status bar the content would sit under it, so a top margin of the
        // status bar height pushes it down.
        if (StatusBarUtils.hasTransparentStatusBar(this)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            layoutParams.setMargins(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
            contentLayout.setLayoutParams(layoutParams);
        }
        AppGlobals.getStorageHelper().writeLog("[Sub] Start");
        DebugLog.print("");
        // initView binds the buttons and text views that initButton and the promo title below use,
        // so this order must be kept.
        initView();
        initButton();
        // Defaults to an empty string, which getPromoTitle turns into an empty title.
        String promoType = (String) SharedPrefsUtils.get(AppGlobals.appContext, "remote_config", RemoteConfigKeys.KEY_PROMO_TYPE, "");
        String promoTitle = getPromoTitle(promoType);
        this.promoTitleText.setText(promoTitle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, and clearing the field records that no timer is running.
        Timer timer = this.countdownTimer;
        if (timer != null) {
            timer.cancel();
            this.countdownTimer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes with the fade transition and no result, and returning true keeps the key
        // from reaching the default handling.
        if (keyCode == 4) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The collage-maker app hides the promo view and the struck-through one-time price.
        if (AppGlobals.appNameCurrent.equals(AppGlobals.collageMakerName)) {
            this.promoView.setVisibility(8);
            this.oneTimeOriginalPrice.setVisibility(8);
        }
        this.promoUrl = (String) SharedPrefsUtils.get(AppGlobals.appContext, "remote_config", RemoteConfigKeys.KEY_BANNER, "");
        BannerLoader.with(this).setOnUrlListener(new OnGetUrlListener() {
            @Override
            public void onGetUrl(final String url) {
                // Returns early once the activity is no longer valid, since Glide.with rejects an
                // activity that has been destroyed.
                if (AppGlobals.isActivityInvalid(BuyProHolidayActivity.this)) {
                    return;
                }
                RequestBuilder<Drawable> glideRequest = Glide.with(BuyProHolidayActivity.this).load(url);
                glideRequest.addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // On success, maps the remote-config key to the resolved URL; returning
                        // false lets Glide still put the image into bannerImage.
                        BannerUrlCache.getInstance().put(BuyProHolidayActivity.this.promoUrl, url);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure, drops the cache entry for that key; returning false keeps
                        // Glide's default failure handling.
                        BannerUrlCache.getInstance().remove(BuyProHolidayActivity.this.promoUrl);
                        return false;
                    }
                });
                glideRequest.into(BuyProHolidayActivity.this.bannerImage);
            }
        }).load(this.promoUrl);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, after onCreate has bound the feature image views, so the images
        // load again each time the screen returns.
        loadImages();
    }

    @Override
    protected void onStop() {
        // Only defers to the base class; the timer keeps running until onDestroy.
        super.onStop();
    }
}
