/*
 * Tests BillingHelper and the purchase records in BillingSubscriptionChecker and
 * BillingPurchaseSaver against BillingClient's test hooks, grantForTest and clearForTest. The
 * listeners count setup successes and errors and collect failure codes, and a successful purchase
 * is passed to savePurchases. Each test builds a plain activity, clears saved purchases and
 * StickerBuyHelp's map, and calls connect(), which initialises the singleton helper and idles the
 * main looper so its setup callback runs. tearDown releases the singleton and clears granted
 * purchases so none reach the next test. Whether the Play Services package is installed decides if
 * the helper becomes ready.
 */
package mobi.alriro.newsticker.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.newsticker.bill.GoogleBillingUtil;
import mobi.alriro.newsticker.bill.StickerBuyHelp;

@RunWith(RobolectricTestRunner.class)
public class BillingHelperTest {
    private static final String PACK = "buy_flower_sticker";

    private Activity activity;
    /**
     * Failure codes are kept in arrival order, so the first entry belongs to the first failing
     * call.
     */
    private final List<Integer> failures = new ArrayList<>();
    private int errors;
    private int setups;

    private final BillingHelper.PurchaseListener purchaseListener = new BillingHelper.PurchaseListener() {
        @Override
        public void onPurchaseSuccess(List<Purchase> purchases) {
            // as the sticker and background screens do
            BillingSubscriptionChecker.savePurchases(purchases, activity);
        }

        @Override
        public void onPurchaseFail(int errorType) {
            failures.add(errorType);
        }

        @Override
        public void onPurchaseError() {
            errors++;
        }
    };

    private final BillingHelper.SetupListener setupListener = new BillingHelper.SetupListener() {
        @Override
        public void onSetupSuccess() {
            setups++;
        }

        @Override
        public void onSetupError() {
        }

        @Override
        public void onSetupFail(int errorType) {
        }
    };

    private final BillingHelper.QueryListener queryListener = new BillingHelper.QueryListener() {
        @Override
        public void onQuerySuccess(String skuType, List<SkuDetails> skuDetails) {
        }

        @Override
        public void onQueryFail(int errorType) {
        }

        @Override
        public void onQueryError() {
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        StickerBuyHelp.showmap.clear();
        // Clearing saved purchases first means needPurchase starts true and isSubscribed starts
        // false in every test.
        BillingPurchaseSaver.clear(activity);
    }

    @After
    public void tearDown() {
        // Releasing the singleton makes the next connect() build a fresh helper with this test's
        // listeners.
        BillingHelper.release();
        BillingClient.clearForTest();
    }

    /**
     * The helper only becomes ready when a package with this name is installed on the shadow
     * package manager; without it isReady stays false, as the first test expects.
     */
    private void installPlayServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private BillingHelper connect() {
        BillingHelper helper = BillingHelper.getInstance().setPurchaseListener(purchaseListener)
                .setSetupListener(setupListener).setQueryListener(queryListener).init(activity);
        // Idling runs the setup callback posted to the main looper, so setups is already counted
        // when the test checks it.
        shadowOf(Looper.getMainLooper()).idle();
        return helper;
    }

    @Test
    public void withoutPlayServicesAPurchaseIsAnError() {
        BillingHelper helper = connect();
        assertFalse(helper.isReady());
        // When the helper is not ready, purchase reports onPurchaseError without a looper idle,
        // and the pack still needs buying.
        helper.purchase(activity, PACK);
        assertEquals(1, errors);
        assertTrue(BillingSubscriptionChecker.needPurchase(activity, PACK));
    }

    @Test
    public void purchaseFlowAnswersUnavailableAndNothingIsUnlocked() {
        installPlayServices();
        BillingHelper helper = connect();
        assertEquals(1, setups);
        assertTrue(helper.isReady());

        helper.purchase(activity, PACK);
        // Both calls fail and add one code each; the first, from the in-app purchase, is
        // BILLING_UNAVAILABLE.
        helper.subscribe(activity, GoogleBillingUtil.SUB_YEAR);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, failures.size());
        assertEquals(BillingClient.BillingResponse.BILLING_UNAVAILABLE, (int) failures.get(0));
        assertTrue(helper.queryPurchases().isEmpty());
        assertTrue(BillingSubscriptionChecker.needPurchase(activity, PACK));
        assertFalse(BillingPurchaseSaver.isSubscribed(activity));
        assertFalse(BillingSubscriptionChecker.isSubscribed(activity, PACK));
    }

    @Test
    public void grantedPurchasesAreSavedAndALapsedSubscriptionIsForgotten() throws Exception {
        installPlayServices();
        BillingHelper helper = connect();
        // Each granted purchase is built from JSON with orderId, productId and purchaseToken, and
        // a signature string.
        BillingClient.grantForTest(BillingClient.SkuType.INAPP, new Purchase(
                "{\"orderId\":\"GPA.2\",\"productId\":\"" + PACK + "\",\"purchaseToken\":\"t1\"}", "sig"));
        BillingClient.grantForTest(BillingClient.SkuType.SUBS, new Purchase(
                "{\"orderId\":\"GPA.3\",\"productId\":\"fotocollage_subscribe_year\",\"purchaseToken\":\"t2\"}", "sig"));

        // queryPurchases returns both the in-app and the subscription grant, and the subscription
        // also counts for a different pack id.
        assertEquals(2, helper.queryPurchases().size());
        assertFalse(BillingSubscriptionChecker.needPurchase(activity, PACK));
        assertTrue(BillingPurchaseSaver.isSubscribed(activity));
        assertTrue(BillingSubscriptionChecker.isSubscribed(activity, "buy_love_sticker"));

        // the store stops reporting the subscription: the check forgets it, the bought pack stays
        BillingClient.clearForTest();
        BillingClient.grantForTest(BillingClient.SkuType.INAPP, new Purchase(
                "{\"orderId\":\"GPA.2\",\"productId\":\"" + PACK + "\",\"purchaseToken\":\"t1\"}", "sig"));
        // check queries the client again; with only the in-app grant left, the subscription flag
        // is cleared while the bought pack still counts as purchased.
        BillingSubscriptionChecker.check(helper.getBillingClient(), activity);
        assertFalse(BillingPurchaseSaver.isSubscribed(activity));
        assertFalse(BillingSubscriptionChecker.needPurchase(activity, PACK));
    }
}
