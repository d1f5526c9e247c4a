/*
 * Drives the settings fragment inside a Robolectric activity to check the pro header and its rows.
 * One test puts a yearly free-trial product into the billing helper's detail map and expects the
 * pro-plan text with its arrow. The other test, with no store products, expects the regular-user
 * text, a language row that starts LanguageActivity, and a purchase check that ends in a
 * no-purchases toast. After each test, the detail map is cleared and the subscription singleton
 * reset, so no store answer leaks into the next test.
 */
package app.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.module_setting.LanguageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import app.billing2.SubscriptionManager;
import billing.BillingClientHelper;
import com.android.billingclient.api.f_2;

import app.common.AppConfig;
import mobi.alriro.fotocollage.R;
import pro.ProChecker;
import settingres.IdResources;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    /**
     * Finds the row whose name text equals the given string resource, and fails with that name
     * when none matches.
     */
    private static View rowNamed(FragmentActivity activity, RecyclerView list, int nameRes) {
        // Pending main-thread work such as adapter updates runs first. The list is then measured
        // and laid out on a 1080 by 4000 area so its rows exist as children. Only rows laid out
        // within that area can be found.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        String name = activity.getString(nameRes);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(IdResources.item_setting_name)).getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @After
    public void forgetTheStoreAnswer() throws Exception {
        // Skipped while the app context is still null, because the helper is fetched with it.
        if (AppConfig.appContext != null) {
            BillingClientHelper.getInstance(AppConfig.appContext).getProductDetailsMap().clear();
        }
        // The singleton field is cleared by reflection, so the next getInstance builds a fresh
        // manager.
        java.lang.reflect.Field instance = SubscriptionManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void aYearlyFreeTrialOfferTheStoreListsShowsThePlanWithItsArrow() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppConfig.appContext = activity.getApplicationContext();
        AppConfig.appNameCurrent = AppConfig.fotoCollageName;
        // The yearly product is registered before the fragment is created, so the page can read it
        // while building its header.
        BillingClientHelper.getInstance(activity).getProductDetailsMap().put("fotocollage_subscribe_year",
                new f_2("fotocollage_subscribe_year", "subs", "", Collections.singletonList(
                        new f_2.e_2("freetrial", "token", "US$ 9.99", ""))));
        SettingFragment fragment = new SettingFragment(activity);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View page = fragment.requireView();

        assertEquals(activity.getString(R.string.pro_plan),
                ((TextView) page.findViewById(R.id.pro_status_text)).getText().toString());
        assertTrue(page.findViewById(R.id.pro_arrow_image).getVisibility() == View.VISIBLE);
        assertFalse(ProChecker.isPro(activity));
    }

    @Test
    public void theSettingsPageOffersProToAnUnpaidUserAndItsRowsWork() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppConfig.appContext = activity.getApplicationContext();
        AppConfig.appNameCurrent = AppConfig.fotoCollageName;
        SettingFragment fragment = new SettingFragment(activity);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View page = fragment.requireView();
        RecyclerView list = page.findViewById(R.id.my_recycler_view);

        assertEquals(View.GONE, page.findViewById(R.id.pro_badge).getVisibility());
        assertEquals(activity.getString(R.string.pro_regular_user_setting),
                ((TextView) page.findViewById(R.id.pro_status_text)).getText().toString());

        rowNamed(activity, list, R.string.language).performClick();
        Intent language = shadowOf(activity).getNextStartedActivity();
        assertEquals(LanguageActivity.class.getName(), language.getComponent().getClassName());

        rowNamed(activity, list, R.string.check_purchases).performClick();
        // Two seconds of main-looper time let the purchase query finish and its toast appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(activity.getString(R.string.no_purchases_found), ShadowToast.getTextOfLatestToast());
        assertFalse(ProChecker.isPro(activity));
    }
}
