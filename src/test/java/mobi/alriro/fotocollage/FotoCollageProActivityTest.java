/*
 * Checks FotoCollageProActivity's offer before and after store prices are known. The first screen
 * is built while the PriceStore prices are unset: it shows the year loading view, and a tap gives
 * the store-error toast. The four static PriceStore prices are then set, and a second screen must
 * show the year and month texts. A year tap there must leave the user without pro, and a finally
 * block resets the prices.
 */
package mobi.alriro.fotocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.common.AppConfig;
import collage.base.core.module.billing.google.PriceStore;
import pro.ProChecker;

@RunWith(RobolectricTestRunner.class)
public class FotoCollageProActivityTest {

    @Test
    public void theOfferShowsTheStorePricesAndBuyingWithoutAStoreLeavesTheUserUnpaid() {
        // The shared click throttle is re-armed by a delayed post; an earlier test's looper may have
        // been dropped before it ran.
        AppConfig.throttleReady = true;
        // This first screen is built before the test sets any price.
        FotoCollageProActivity loading = Robolectric.buildActivity(FotoCollageProActivity.class).setup().get();
        // Before the store reports prices the offer waits for them, and a tap says the purchase failed.
        assertEquals(View.VISIBLE, loading.findViewById(R.id.t2_year_loading).getVisibility());
        loading.findViewById(R.id.t2_year_rl).performClick();
        assertEquals(loading.getString(R.string.forgoogleerrortoast), ShadowToast.getTextOfLatestToast());

        // The prices are set before the second screen is built, so that screen starts with them.
        PriceStore.yearPrice = "$23.99";
        PriceStore.festivalYearPrice = "$19.99";
        PriceStore.monthPrice = "$2.99";
        PriceStore.oneTimePrice = "$39.99";
        try {
            FotoCollageProActivity offer = Robolectric.buildActivity(FotoCollageProActivity.class).setup().get();
            // The year text joins the price with the sub_year_holiday string, while the month text
            // uses the literal "/ month".
            assertEquals("$23.99 / " + offer.getString(R.string.sub_year_holiday),
                    ((TextView) offer.findViewById(R.id.t2_year_price)).getText().toString());
            assertEquals("$2.99 / month", ((TextView) offer.findViewById(R.id.t2_month_price)).getText().toString());

            // Advances the clock by one second so delayed main-thread posts from setup and the
            // earlier tap run before the next tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            offer.findViewById(R.id.t2_year_rl).performClick();
            // Runs the work posted by the tap before the animation and pro status are checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, offer.findViewById(R.id.animation_bg).getVisibility());
            assertFalse(ProChecker.isPro(offer));
        } finally {
            // Resets all four static prices to empty even when an assertion fails, so other tests
            // never see these prices.
            PriceStore.yearPrice = PriceStore.festivalYearPrice = PriceStore.monthPrice = PriceStore.oneTimePrice = "";
        }
    }
}
