package mobi.alriro.common.Admanger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import keymanager.KeyManager;

@RunWith(RobolectricTestRunner.class)
public class Ad_InterstitiaManagerTest {

    @Test
    public void failedLoadsAreRetriedTenTimesThenGivenUp() throws Exception {
        // as the start screen does for this package
        KeyManager.init("mobi.alriro.fotocollage");
        Ad_InterstitiaManager manager = Ad_InterstitiaManager.getManager();
        // Twenty idle passes leave room for the first load and all ten reloads to come back.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The counter is private, so it is read by reflection.
        Field failures = Ad_InterstitiaManager.class.getDeclaredField("num");
        failures.setAccessible(true);
        // the first load and ten reloads each came back empty; the eleventh failure stops reloading
        assertEquals(11, failures.getInt(manager));
        // with no loaded ad, showing does nothing and does not throw
        manager.loadGoogelInterstitialAd();
    }
}
