/*
 * Opens SubActivity with the billing initialisation flag set and checks its title and that the
 * second button contains the yearly price. A click on the yearly option must end in the error
 * toast, leave the screen open and set no result. The terms link must start SubTermsActivity,
 * which shows the same title and finishes on back.
 */
package mobi.alriro.newsticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.common.AppConfig;
import midatix.github.com.base_libs.activity.base.BaseActivity;
import mobi.alriro.newsticker.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class SubActivityTest {

    @Test
    public void theOfferShowsItsPricesAndBuyingStaysUnpaid() {
        BaseActivity.initGoogleServer = true;
        AppConfig.throttleReady = true;
        SubActivity sub = Robolectric.buildActivity(SubActivity.class).setup().get();
        assertEquals("FotoCollage Pro", ((TextView) sub.findViewById(ResourceIds.id.tv_title)).getText().toString());
        assertTrue(((TextView) sub.findViewById(ResourceIds.id.tv_btn_2)).getText().toString().contains("7.99"));

        // The store stand-in refuses: the screen says so and stays open, with no purchase result.
        sub.findViewById(ResourceIds.id.sub_year).performClick();
        // A 2 s advance lets the billing callback and the toast post run before the toast text is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(sub.getString(ResourceIds.string.forgoogleerrortoast), ShadowToast.getTextOfLatestToast());
        assertFalse(sub.isFinishing());
        // 0 is RESULT_CANCELED, the value the shadow reports when setResult was never called.
        assertEquals(0, shadowOf(sub).getResultCode());

        sub.findViewById(ResourceIds.id.terms).performClick();
        // The started intent is reused to build the terms screen, so it receives the same extras
        // it would get in the app.
        Intent terms = shadowOf(sub).getNextStartedActivity();
        assertEquals(SubTermsActivity.class.getName(), terms.getComponent().getClassName());
        SubTermsActivity page = Robolectric.buildActivity(SubTermsActivity.class, terms).setup().get();
        assertEquals("FotoCollage Pro", ((TextView) page.findViewById(ResourceIds.id.terms_title)).getText().toString());
        page.findViewById(ResourceIds.id.back).performClick();
        assertTrue(page.isFinishing());
    }
}
