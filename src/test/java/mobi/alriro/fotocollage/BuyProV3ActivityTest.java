/*
 * Checks BuyProV3Activity's purchase screen when no billing store is available: six feature rows,
 * a fallback price on the year offer, a store-error toast when the year plan is tapped, no pro
 * status after the perpetual plan is tapped, and back finishing the screen.
 */
package mobi.alriro.fotocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pro.ProChecker;

@RunWith(RobolectricTestRunner.class)
public class BuyProV3ActivityTest {

    @Test
    public void theOfferShowsItsPlansAndNothingIsSoldWithoutAStore() {
        BuyProV3Activity activity = Robolectric.buildActivity(BuyProV3Activity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buy_pro_bottom_container).getVisibility());
        // The feature list's adapter is expected to hold six rows.
        assertEquals(6, ((ListView) activity.findViewById(R.id.buy_pro_list)).getAdapter().getCount());
        // No store prices: the year offer shows the code's own default prices.
        assertEquals(" $7.99 ", ((TextView) activity.findViewById(R.id.pro_del_tv)).getText().toString());

        // The yearly plan tap shows the error toast; the perpetual plan tap afterwards must still
        // leave ProChecker reporting no pro.
        activity.findViewById(R.id.sub_year).performClick();
        assertEquals(activity.getString(R.string.forgoogleerrortoast), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.sub_perpetual).performClick();
        assertFalse(ProChecker.isPro(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.animation_bg).getVisibility());

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
