/*
 * Checks that a native banner with no ad calls error() on the listener given to onError exactly
 * once, never calls success(), and leaves its template container with no child views.
 */
package mobi.alriro.common.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.alriro.common.AppResIds;

@RunWith(RobolectricTestRunner.class)
public class FacebookNativeBannerFragmentTest {

    @Test
    public void bannerWithoutAnAdTellsItsHostAndStaysEmpty() {
        // Slot 0 counts success calls and slot 1 counts error calls; an array lets the anonymous
        // listener update counts that the test can read.
        final int[] answers = new int[2];
        FacebookNativeBannerFragment banner = new FacebookNativeBannerFragment(RuntimeEnvironment.getApplication());
        banner.onError(new FacebookNativeBannerFragment.FacebookLoading() {
            @Override
            public void success() {
                answers[0]++;
            }

            @Override
            public void error() {
                answers[1]++;
            }
        });
        // Runs the tasks posted to the main looper, so the callback arrives before the counts are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, answers[0]);
        assertEquals(1, answers[1]);
        assertEquals(0, ((ViewGroup) banner.findViewById(AppResIds.id.templateContainer)).getChildCount());
    }
}
