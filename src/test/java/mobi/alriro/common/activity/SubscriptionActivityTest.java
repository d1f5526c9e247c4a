/*
 * Opens the subscription screen and taps the yearly offer. With no billing store, the purchase
 * fails: the error toast shows, ISBUY_AD stays false and BillingPurchaseSaver reports no
 * subscription.
 */
package mobi.alriro.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import midatix.github.com.base_libs.Utils.PreferenceUtils;
import mobi.alriro.common.AppResIds;
import mobi.alriro.newsticker.billing.BillingPurchaseSaver;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {

    @Test
    public void theOfferIsShownAndBuyingFailsWithoutAStoreSoNothingUnlocks() {
        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();

        activity.findViewById(AppResIds.id.year).performClick();
        // Moves the clock 2 s so that delayed tasks and the failed store connection's callback run
        // before the toast is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(activity.getString(AppResIds.string.forgoogleerrortoast), ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceUtils.getBoolean(activity, PreferenceUtils.Key.ISBUY_AD, false));
        assertFalse(BillingPurchaseSaver.isSubscribed(activity));
    }
}
