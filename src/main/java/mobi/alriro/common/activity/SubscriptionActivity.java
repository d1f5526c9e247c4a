/*
 * Shows the subscription screen and drives Google Play Billing through BillingHelper. onCreate
 * wires the month and year buttons to subscribe with their product ids, then calls bygoogle.
 * bygoogle builds the helper with query, setup and purchase listeners, and a successful setup
 * triggers an inventory query. Before any tap, bygoogle also reads existing purchases to set the
 * ad-free preference and to check subscription validity. Purchase outcomes are reported with
 * toasts delayed by one second.
 */
package mobi.alriro.common.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.debug.log.AppLog;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.Iterator;
import java.util.List;

import midatix.github.com.base_libs.Utils.PreferenceUtils;
import mobi.alriro.common.AppResIds;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.common.utils.BillingUtils;
import mobi.alriro.lib.activity.BaseActivity;
import mobi.alriro.newsticker.billing.BillingHelper;
import mobi.alriro.newsticker.billing.BillingPurchaseSaver;
import mobi.alriro.newsticker.billing.BillingSubscriptionChecker;

/**
 * 订阅弹窗界面
 */
public class SubscriptionActivity extends BaseActivity{
/**
 * Assigned only in bygoogle, which onCreate calls right after setting the click listeners; those
 * listeners use it without a null check.
 */
private  BillingHelper googleBillingUtil ;
private mobi.alriro.newsticker.billing.BillingHelper.PurchaseListener mOnPurchaseFinishedListener = null;
    private mobi.alriro.newsticker.billing.BillingHelper.QueryListener mOnQueryFinishedListener;
    private mobi.alriro.newsticker.billing.BillingHelper.SetupListener mOnStartSetupFinishedListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResIds.layout.activity_subscription);

        // setNavigationBarColor exists only from API 21 (LOLLIPOP), hence the version check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.setNavigationBarColor(Color.BLACK);
        }

        View month = findViewById(AppResIds.id.month);
        View year = findViewById(AppResIds.id.year);

        year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The purchase result does not come back here; it arrives in
                // mOnPurchaseFinishedListener.
                googleBillingUtil.subscribe(SubscriptionActivity.this, "fotocollage_subscribe_year");

            }
        });

        month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                googleBillingUtil.subscribe(SubscriptionActivity.this, "fotocollage_subscribe_month");

            }
        });
        bygoogle();

    }
    private void bygoogle() {
        // Each listener is created only when its field is null, so a repeated call reuses the same
        // instances.
        if (mOnQueryFinishedListener == null) {
            mOnQueryFinishedListener = new mobi.alriro.newsticker.billing.BillingHelper.QueryListener() {
                @Override
                public void onQuerySuccess(String tag, List<SkuDetails> inApps) {
                    AppLog.log("查询接口回调");
                }

                @Override
                public void onQueryFail(int responseCode) {
                    AppLog.log("QueryFail responseCode=======" + responseCode);
                }

                @Override
                public void onQueryError() {

                }
            };
        }

        if (mOnStartSetupFinishedListener == null) {
            mOnStartSetupFinishedListener = new mobi.alriro.newsticker.billing.BillingHelper.SetupListener() {
                @Override
                public void onSetupSuccess() {
                    // The inventory query waits for setup success, since it goes through the
                    // billing connection that setup opens.
                    googleBillingUtil.queryInventory();
                }

                @Override
                public void onSetupError() {
                    AppLog.log("SetupError");
                }

                @Override
                public void onSetupFail(int responseCode) {

                }
            };
        }

        if (mOnPurchaseFinishedListener == null) {
            mOnPurchaseFinishedListener = new mobi.alriro.newsticker.billing.BillingHelper.PurchaseListener() {
                @Override
                public void onPurchaseSuccess(List<Purchase> purchases) {
                    AppLog.log("PurchaseSuccess");
                    // Purchases are saved through the application context rather than this
                    // activity, before the toast is scheduled.
                    BillingPurchaseSaver.save(purchases, FotoCollageApplication.context);
                    Iterator<Purchase> it = purchases.iterator();
                    while (it.hasNext()) {
                        AppLog.log("订阅的：" + it.next().a());
                    }
                    dotoast(AppResIds.string.forgooglebuyok);
                }

                @Override
                public void onPurchaseFail(int responseCode) {
                    AppLog.log("PurchaseFail" + responseCode);
                    // The codes follow Play Billing's BillingResponseCode: 3 is billing
                    // unavailable, 4 item unavailable, 5 developer error and 7 item already owned.
                    // Any other code, such as a user cancel, shows nothing.
                    switch (responseCode) {
                        case 4:
                            dotoast(AppResIds.string.forgooglebuy_item_unavailable);
                            break;
                        case 7:
                            dotoast(AppResIds.string.forgooglebuy_item_already_owned);
                            break;
                        case 3:
                            dotoast(AppResIds.string.forgooglebuy_billing_unavailable);
                            break;
                        case 5:
                            dotoast(AppResIds.string.forgooglebuy_developer_error);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onPurchaseError() {
                    AppLog.log("PurchaseError");
                    dotoast(AppResIds.string.forgoogleerrortoast);
                }
            };
        }


        googleBillingUtil = BillingHelper.getInstance()
                .setQueryListener(mOnQueryFinishedListener)
                .setSetupListener(mOnStartSetupFinishedListener)
                .setPurchaseListener(mOnPurchaseFinishedListener)
                .build(getApplicationContext());

        // The preference is only ever set to true here; when no subscription is found, it keeps
        // whatever value it had.
        if (BillingUtils.hasSubscription(googleBillingUtil.queryPurchases())) {//订阅
            PreferenceUtils.putBoolean(this, PreferenceUtils.Key.ISBUY_AD, true);
        }
        /**
         * 订阅有效期判断
         */
        BillingSubscriptionChecker.checkSubscription(googleBillingUtil.queryPurchases(), FotoCollageApplication.context);
    }

    /**
     * Created by the no-argument constructor while the activity is built, so its runnables run on
     * the thread that built the activity.
     */
    private Handler handler=new Handler();

    private void dotoast(final int id) {
        // The toast is postponed by 1000 ms and uses the application context, so it does not
        // depend on this activity.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Any exception from building or showing the toast is printed and swallowed, so it
                // does not propagate out of the posted runnable.
                try {
                    Toast.makeText(FotoCollageApplication.context, id, Toast.LENGTH_SHORT).show();
                }catch (Exception e){
                    e.printStackTrace();}
            }
        }, 1000);
    }


}
