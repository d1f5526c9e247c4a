/*
 * Verifies that the app-open ad manager, once registered as a lifecycle observer, starts an ad
 * request when its owner reaches STARTED. A hand-built LifecycleRegistry stands in for the process
 * lifecycle. The private loadCallback field, read by reflection, is used as the sign that a
 * request was started.
 */
package mobi.alriro.common.openad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    @Test
    public void comingToTheForegroundRequestsAnAppOpenAd() throws Exception {
        // An array holds the registry because the anonymous owner must return a registry that is
        // created afterwards with that owner.
        final LifecycleRegistry[] registry = new LifecycleRegistry[1];
        LifecycleOwner process = new LifecycleOwner() {
            @NonNull
            @Override
            public Lifecycle getLifecycle() {
                return registry[0];
            }
        };
        registry[0] = new LifecycleRegistry(process);
        AppOpenManager manager = new AppOpenManager();
        registry[0].addObserver(manager);
        Field callback = AppOpenManager.class.getDeclaredField("loadCallback");
        callback.setAccessible(true);
        // No request exists before the start event.
        assertNull(callback.get(manager));

        // through the generated adapter, ON_START reaches onStart, which asks for an ad
        registry[0].handleLifecycleEvent(Lifecycle.Event.ON_START);
        assertNotNull(callback.get(manager));
        // After pending main-looper work runs, no ad is reported as available.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isAdAvailable());
    }
}
