/*
 * Tests two screens when no ad arrives. The gift box keeps its loading animation running and its
 * ad container empty. The insert screen paints its root in the colour passed as an intent extra
 * and stays open until back is pressed. Each test builds the activity with Robolectric and idles
 * the main looper, so posted setup work runs before the views are read.
 */
package com.example.loadad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.module_adview_google.activity.HomeInsertActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {

    @Test
    public void giftBoxShowsItsLoadingAnimationWhileNoAdComes() {
        HomeGiftBoxActivity activity = Robolectric.buildActivity(HomeGiftBoxActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView loading = activity.findViewById(R.id.iv_loadad);
        // The loading image's background must be an AnimationDrawable; otherwise the cast fails
        // the test.
        assertTrue(((AnimationDrawable) loading.getBackground()).isRunning());
        // No child in the ad frame means no ad view was added.
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.adView)).getChildCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void insertScreenTakesItsColourAndClosesOnBack() {
        // The colour goes in as a hex string; the assert below compares the result with
        // Color.parseColor of the same string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeInsertActivity.class)
                .putExtra(HomeInsertActivity.APP_KEY_EXTRA, "app").putExtra(HomeInsertActivity.AD_KEY_EXTRA, "unit")
                .putExtra(HomeInsertActivity.COLOR_EXTRA, "#336699");
        ActivityController<HomeInsertActivity> controller = Robolectric.buildActivity(HomeInsertActivity.class, intent).setup();
        HomeInsertActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The root's background must be a ColorDrawable for its colour to be read.
        int colour = ((ColorDrawable) activity.findViewById(com.example.module_adview_google.R.id.root).getBackground()).getColor();
        assertEquals(Color.parseColor("#336699"), colour);
        // the failed ad leaves the screen open until the user backs out
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Takes the activity through destruction at the end of the test.
        controller.destroy();
    }
}
