/*
 * Starts AdBarrageActivity, waits until its BarrageView reports shown items, then checks that back
 * finishes the screen. Each round of the wait sleeps 10 ms of real time and advances the main
 * looper by 100 ms of simulated time, for up to 100 rounds. This lets both the work posted from
 * the screen's own thread and delayed messages run.
 */
package com.android.liuzhuang.library.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.liuzhuang.library.R;
import com.android.liuzhuang.library.ui.BarrageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdBarrageActivityTest {

    @Test
    public void giftsFallWhileTheAdLoadsAndBackCloses() throws Exception {
        AdBarrageActivity activity = Robolectric.buildActivity(AdBarrageActivity.class).setup().get();
        BarrageView barrage = activity.findViewById(R.id.barrage);
        // the screen's own thread queues the ad request and the first batch
        for (int i = 0; i < 100 && barrage.getShown().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(barrage.getShown().isEmpty());
        // Checked first, so the next assert shows that the back press alone finished the screen.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
