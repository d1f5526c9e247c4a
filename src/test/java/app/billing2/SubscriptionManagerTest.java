/*
 * Checks, under Robolectric, how the subscription manager behaves when the store supplies no
 * product details. The weekly price falls back to a fixed text, and monthly and yearly purchases
 * each answer unavailable exactly once. The user is also not treated as pro.
 */
package app.billing2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.common.AppConfig;
import pro.ProChecker;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionManagerTest {

    @Test
    public void withoutStoreProductsPricesFallBackAndPurchasesAreUnavailable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // as the start screen sets them for this package
        AppConfig.appContext = activity.getApplicationContext();
        AppConfig.appNameCurrent = AppConfig.fotoCollageName;
        // Products are loaded and the main looper is drained so queued callbacks run. They are
        // then loaded again, so the checks read whatever state the first load left in place.
        SubscriptionManager manager = SubscriptionManager.getInstance().loadProducts();
        shadowOf(Looper.getMainLooper()).idle();
        manager.loadProducts();

        // With no product details, the manager returns its fallback text, so this exact string
        // must match it.
        assertEquals("US$ 0.99", manager.getWeeklyPrice());
        final List<String> answers = new ArrayList<>();
        SubscriptionManager.PurchaseCallback callback = new SubscriptionManager.PurchaseCallback() {
            @Override
            public void onSuccess(Purchase purchase) {
                answers.add("success");
            }

            @Override
            public void onCancelled() {
                answers.add("cancelled");
            }

            @Override
            public void onError(int e) {
                answers.add("error " + e);
            }

            @Override
            public void onUnavailable() {
                answers.add("unavailable");
            }
        };
        manager.buyMonthlyPro(activity, callback);
        manager.buyYearlyPro(activity, callback);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly two answers after idling show that each purchase call reported once, and neither
        // reported success or cancellation.
        assertEquals(2, answers.size());
        assertEquals("unavailable", answers.get(0));
        assertEquals("unavailable", answers.get(1));
        assertFalse(ProChecker.isPro(activity));
    }
}
