/*
 * Clicks the two views of Imagedownload_ad. The top image should start a VIEW intent with a store
 * details URI, which the activity shadow records instead of launching, and the close image should
 * finish the activity.
 */
package mobi.alriro.newsticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobi.alriro.newsticker.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class Imagedownload_adTest {

    @Test
    public void theBannerOpensTheStorePageAndCloseFinishes() {
        Imagedownload_ad activity = Robolectric.buildActivity(Imagedownload_ad.class).setup().get();
        activity.findViewById(ResourceIds.id.topimg).performClick();
        // getNextStartedActivity returns the intent passed to startActivity, or null if none was
        // started, so a missing click handler would fail on the getAction call.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=image.download.repost.imagedownloaderforinstagram", store.getDataString());

        activity.findViewById(ResourceIds.id.closeimg).performClick();
        assertTrue(activity.isFinishing());
    }
}
