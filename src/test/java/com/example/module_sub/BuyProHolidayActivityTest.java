/*
 * Checks the holiday Pro offer screen when no billing store answers. Each plan shows its icon
 * instead of a price badge. Tapping either purchase button grants nothing: the yearly one shows
 * the billing-unavailable toast, and the one-time one leaves the purchased panel hidden and
 * ProChecker reporting not Pro. The options dialog lists six entries, and close finishes the
 * screen.
 */
package com.example.module_sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import pro.ProChecker;

@RunWith(RobolectricTestRunner.class)
public class BuyProHolidayActivityTest {

    @Test
    public void theHolidayOfferShowsItsPlansAndNothingIsSoldWithoutAStore() {
        // setup() runs the activity through create, start and resume, so the plan views are
        // already bound before the checks.
        BuyProHolidayActivity activity = Robolectric.buildActivity(BuyProHolidayActivity.class).setup().get();
        // No store prices: each plan shows its icon instead of a price badge.
        assertEquals(View.GONE, activity.findViewById(R.id.yearly_badge).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_yearly_icon).getVisibility());

        // The yearly tap must end in the billing-unavailable toast, so the activity handles a
        // missing store itself rather than failing silently.
        activity.findViewById(R.id.btn_yearly).performClick();
        assertEquals(activity.getString(R.string.billing_unavailable), ShadowToast.getTextOfLatestToast());
        // The one-time tap is checked by its effects: the purchased panel stays hidden and the Pro
        // flag stays false.
        activity.findViewById(R.id.btn_one_time).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.layout_purchased).getVisibility());
        assertFalse(ProChecker.isPro(activity));

        activity.findViewById(R.id.btn_options).performClick();
        // The options sheet is read from the latest dialog Robolectric recorded, so it must be the
        // last dialog shown before this line.
        AlertDialog options = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView list = options.getWindow().getDecorView().findViewById(R.id.lv_options);
        // The six rows are counted through the adapter, which needs no layout pass, rather than
        // through the list's child views.
        assertEquals(6, list.getAdapter().getCount());

        // isFinishing is true once finish() has been called, so close is expected to finish the
        // activity directly.
        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
