/*
 * Checks the billing flow against the BillingClient test double. After initInstance sets up, a
 * user with nothing owned gets exactly one onNoPurchases call. Once a subscription is granted, a
 * further query reports it through onPurchased and acknowledges it. Before each test, the
 * manager's private static singleton field is nulled by reflection, so initInstance builds a new
 * manager bound to this test's listener. After each test, the client's test state is cleared.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    /**
     * Keeps each reported purchase and counts the calls that report nothing owned.
     */
    static class Recorder extends PurchaseListener {
        final List<Purchase> purchased = new ArrayList<>();
        int noPurchases;

        @Override
        public void onPurchased(Purchase purchase) {
            purchased.add(purchase);
        }

        @Override
        public void onNoPurchases() {
            noPurchases++;
        }
    }

    @Before
    public void setUp() throws Exception {
        // an earlier test of this process may have made the singleton, bound to its own listener
        java.lang.reflect.Field instance = BillingManager.class.getDeclaredField("instance");
        // The field is private, so access checks must be turned off before it can be written.
        instance.setAccessible(true);
        // The target is null because the field is static.
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        BillingClient.clearForTest();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so posted callbacks happen before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unpaidUntilAPurchaseIsGrantedThenItIsAcknowledgedAndReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Recorder recorder = new Recorder();
        BillingManager manager = BillingManager.initInstance(app,
                Arrays.asList("fotocollage_subscribe_month", "fotocollage_subscribe_year"),
                Arrays.asList("fotocollage_noads"), recorder);
        idle();
        // connection set up, products and purchases queried: nothing is owned
        assertEquals(1, recorder.noPurchases);
        assertTrue(recorder.purchased.isEmpty());

        // Built from its JSON form and a signature string; the product id is the yearly
        // subscription passed to initInstance above.
        Purchase year = new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"fotocollage_subscribe_year\","
                + "\"purchaseToken\":\"tok-year\",\"purchaseState\":1}", "sig");
        // Granted as a subscription in the test double; it is not yet acknowledged, as the next
        // line checks.
        BillingClient.grantForTest(BillingClient.SkuType.SUBS, year);
        assertFalse(year.isAcknowledged());

        // Queries again with the same recorder. The count of 1 below shows that this query
        // reported the granted purchase exactly once.
        manager.queryPurchases(recorder);
        idle();
        assertEquals(1, recorder.purchased.size());
        assertEquals("fotocollage_subscribe_year", recorder.purchased.get(0).getSku());
        // the app's own acknowledge step reached the store
        assertTrue(year.isAcknowledged());
    }
}
