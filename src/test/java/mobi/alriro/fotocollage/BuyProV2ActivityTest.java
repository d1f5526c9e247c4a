/*
 * Checks BuyProV2Activity's purchase screen when no billing store is available. The first test
 * covers seven feature rows, a one-time plan that hides the auto-renewal note, a continue tap that
 * shows the store-error toast and leaves the user without pro, and back finishing the screen. The
 * second test sets SubscriptionManager's static prices before launch and checks the plan button
 * texts. clearPrices resets those prices and the shared AppConfig click throttle after every test.
 */
package mobi.alriro.fotocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lib.base.common.core.purchase.billing.SubscriptionManager;
import pro.ProChecker;

@RunWith(RobolectricTestRunner.class)
public class BuyProV2ActivityTest {

    @After
    public void clearPrices() {
        // The prices are static, so values set by one test would leak into the next without this
        // reset to empty strings.
        SubscriptionManager.yearPrice = "";
        SubscriptionManager.monthPrice = "";
        // the shared click throttle is re-armed by a delayed post that an earlier test's looper may have dropped
        app.common.AppConfig.throttleReady = true;
    }

    @Test
    public void theOfferShowsItsPlansAndNothingIsSoldWithoutAStore() {
        BuyProV2Activity activity = Robolectric.buildActivity(BuyProV2Activity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buy_pro_bottom_container).getVisibility());
        // The feature list's adapter is expected to hold seven rows.
        assertEquals(7, ((ListView) activity.findViewById(R.id.buy_pro_list)).getAdapter().getCount());

        activity.findViewById(R.id.oneTime_price_ll).performClick();
        // Choosing the one-time plan hides the auto-renewal text.
        assertEquals(View.GONE, activity.findViewById(R.id.auto_renewal).getVisibility());
        activity.findViewById(R.id.continue_ll).performClick();
        // With no store to buy from, continuing shows the forgoogleerrortoast string as a toast.
        assertEquals(activity.getString(R.string.forgoogleerrortoast), ShadowToast.getTextOfLatestToast());
        assertFalse(ProChecker.isPro(activity));
        // The purchase animation background stays hidden, since no purchase happened.
        assertEquals(View.GONE, activity.findViewById(R.id.animation_bg).getVisibility());

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aKnownYearlyPriceAlsoShowsWhatItComesToAMonth() {
        SubscriptionManager.yearPrice = "$23.99";
        SubscriptionManager.monthPrice = "$3.99";
        BuyProV2Activity activity = Robolectric.buildActivity(BuyProV2Activity.class).setup().get();
        // $23.99 divided by 12 is about 1.999, and the expected text shows it as $2.0; the month
        // button shows its price unchanged.
        assertEquals("1 year: $23.99 (only $2.0 a month)",
                ((TextView) activity.findViewById(R.id.tv_btn_2)).getText().toString());
        assertEquals("1 month: $3.99", ((TextView) activity.findViewById(R.id.tv_btn_3)).getText().toString());
    }
}
