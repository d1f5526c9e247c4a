/*
 * Checks ParticleLayout's delayed emoji and particle overlays on a plain activity by driving the
 * main looper's clock. After 3000 ms the emoji is still invisible and nothing has been added to
 * the content frame. After 3600 ms the emoji is visible, and at least one view has been added to
 * the content frame for the particles.
 */
package com.example.module_sub.animation.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.example.module_sub.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class ParticleLayoutTest {

    @Test
    public void theEmojiShowsAfterThreeAndAHalfSecondsAndSendsParticlesOverTheScreen() {
        // A bare Activity hosts the layout, so any view added to the content frame later comes
        // from ParticleLayout.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ParticleLayout layout = new ParticleLayout(activity);
        activity.setContentView(layout);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View emoji = layout.findViewById(ResourceIds.IdRes.emoji);
        // A one-element array lets the anonymous listener change the count, because a captured
        // local must be effectively final.
        final int[] overlays = {0};
        // The listener is set after setContentView, so the layout itself is never counted; only
        // views added later raise the count.
        content.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                overlays[0]++;
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });

        // Paused looper mode: idleFor moves the clock forward and runs only tasks due by then.
        // 3000 ms is still short of the 3.5 s mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(View.INVISIBLE, emoji.getVisibility());
        assertEquals(0, overlays[0]);

        // Another 600 ms brings the clock to 3600 ms, just past 3500 ms, so the delayed show and
        // the particle launch have now run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, emoji.getVisibility());
        // The particles fly on views laid over the content, beside the layout itself.
        assertTrue(overlays[0] > 0);
    }
}
