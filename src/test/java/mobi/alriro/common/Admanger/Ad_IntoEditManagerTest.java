/*
 * Checks that the edit-screen ad manager builds its native-ad request only when the stored
 * ad-removal flag is false, and that a native request which comes back empty leaves a banner view
 * in the ad loader. Each case starts from a destroyed manager, so the static builder is rebuilt.
 */
package mobi.alriro.common.Admanger;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import midatix.github.com.base_libs.Utils.UtilsShared;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import keymanager.KeyManager;

@RunWith(RobolectricTestRunner.class)
public class Ad_IntoEditManagerTest {

    @After
    public void tearDown() {
        // Clears the manager's static state so a later test does not see the builder left by this
        // one.
        Ad_IntoEditManager.destory();
    }

    @Test
    public void nativeAdIsRequestedOnlyWithoutAdRemoval() {
        KeyManager.init("mobi.alriro.fotocollage");
        shadowOf(FotoCollageApplication.context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true);
        UtilsShared.putBoolean(FotoCollageApplication.context, UtilsShared.SettingField.ISBUY_AD, true);
        Ad_IntoEditManager.getManager("native-unit", "banner-unit");
        assertNull(Ad_IntoEditManager.builder);

        // The same reset between the two cases, so getManager reads the flag again.
        Ad_IntoEditManager.destory();
        UtilsShared.putBoolean(FotoCollageApplication.context, UtilsShared.SettingField.ISBUY_AD, false);
        Ad_IntoEditManager.getManager("native-unit", "banner-unit");
        assertNotNull(Ad_IntoEditManager.builder);
        // the native request comes back empty and the manager falls back to a banner
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(mobi.alriro.lib.ad.AdmobAdLoder.adView);
    }
}
