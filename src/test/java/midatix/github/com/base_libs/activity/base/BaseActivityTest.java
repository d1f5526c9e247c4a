/*
 * Runs BaseActivity's start-up, permission and billing logic through two subclasses. One is the
 * settings web screen, started on an empty page. The other is DraftScreen, which only records that
 * openDraft was reached. After the lifecycle runs, the tests read app-wide static state:
 * AppConfig, AppInfo, the key manager, the crash log file and the pro status. Billing is driven
 * with BillingClient's grantForTest and clearForTest. Each change is read back only after a
 * pause/resume and an idle of the main looper, and the @After hook clears any grant.
 */
package midatix.github.com.base_libs.activity.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;


import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.example.module_setting.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import app.common.AppConfig;
import app.permission.PermissionUtils;
import appinfo.AppInfo;
import pro.ProChecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** BaseActivity's rules, through screens that extend it. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A screen whose draft flow records that it was opened. */
    public static class DraftScreen extends BaseActivity {
        /**
         * Set only by openDraft, so the permission test can tell whether the draft path ran.
         */
        boolean draftOpened;

        @Override
        public void openDraft() {
            draftOpened = true;
        }
    }

    @After
    public void clearBilling() {
        // Clears granted purchases so pro status from one test does not carry into the next.
        BillingClient.clearForTest();
    }

    /**
     * Supplies the URL extra the screen reads, pointing at an empty page, and setup() takes the
     * screen through create, start and resume.
     */
    private ActivityController<WebViewActivity> startWebScreen() {
        Intent intent = new Intent().putExtra(WebViewActivity.WEB_URL, "about:blank");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup();
    }

    @Test
    public void aScreenSetsTheAppUpByItsPackage() {
        startWebScreen();
        // Starting a screen under this app's package fills in the app name, file names and key
        // manager.
        assertEquals(AppConfig.fotoCollageName, AppConfig.appNameCurrent);
        assertEquals(AppConfig.fotoCollageName, AppInfo.appName);
        assertEquals("fotocollagepic_adjust.jpg", AppConfig.adjustPicFileName);
        assertEquals("fotocollage_onpic_cacheone", AppConfig.onPicCacheName);
        assertNotNull(mobi.alriro.newsticker.AdManager.KeyManager.getmanager());

        // A sentinel value: initKeyManager with another package must leave it alone. get() without
        // setup() only constructs the activity, so nothing from onCreate interferes.
        AppConfig.appNameCurrent = "unchanged";
        Robolectric.buildActivity(DraftScreen.class).get().initKeyManager("com.example.other");
        assertEquals("unchanged", AppConfig.appNameCurrent);
        // Restores the shared static for later tests.
        AppConfig.appNameCurrent = AppConfig.fotoCollageName;
    }

    @Test
    public void withStorageAccessTheCrashLogRecordsTheDeviceAndAnUnpaidUser() throws Exception {
        // Grants both the newer media permissions and the older storage ones, so whichever set the
        // SDK level checks is held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // intoCrash is static and shared across tests, so it is reset before the screen starts.
        BaseActivity.intoCrash = false;
        startWebScreen();
        java.io.File log = new java.io.File(app.remoteconfig.FileUtil.getDir("").getAbsolutePath()
                + app.common.StorageHelper.getLogFolderName() + ".log/crash.log");
        String text = new String(java.nio.file.Files.readAllBytes(log.toPath()));
        assertTrue(text, text.contains("app:FotoCollage"));
        // No purchase is granted in this test, so the log records an unpaid user.
        assertTrue(text.contains("Sub or OneTime:false"));
    }

    @Test
    public void grantedPhotosOpenTheDraftsAndDeniedOnesDoNot() {
        DraftScreen screen = Robolectric.buildActivity(DraftScreen.class).setup().get();
        screen.editType = BaseActivity.EditType.Draft;
        String[] asked = screen.getPermissions();
        int[] denied = new int[asked.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // A new int array is all zeros, and PERMISSION_GRANTED is 0, so every entry reads as
        // granted.
        int[] granted = new int[asked.length];

        screen.onRequestPermissionsResult(BaseActivity.EXTERNAL_STORAGE_REQ_CODE, asked, denied);
        assertFalse(screen.draftOpened);

        // The permissions are also granted on the application, so a check against the context
        // agrees with the all-granted result array.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        screen.onRequestPermissionsResult(BaseActivity.EXTERNAL_STORAGE_REQ_CODE, asked, granted);
        assertTrue(screen.draftOpened);
    }

    @Test
    public void anOverlayPermissionGrantedInItsSettingsIsReportedGranted() {
        DraftScreen screen = Robolectric.buildActivity(DraftScreen.class).setup().get();
        // With overlays allowed in Settings, the request should report granted without a system
        // dialog.
        ShadowSettings.setCanDrawOverlays(true);
        java.util.List<Boolean> results = new java.util.ArrayList<>();
        PermissionUtils.newRequester(screen).createRequestFor(Manifest.permission.SYSTEM_ALERT_WINDOW)
                .request((allGranted, grantedList, deniedList) -> results.add(allGranted));
        // The callback runs from a main-looper post; exactly one call carrying true is expected.
        idleMainLooper();
        assertEquals(java.util.Collections.singletonList(true), results);
    }

    @Test
    public void aVisibleNavigationBarIsReportedWithItsHeight() throws Exception {
        // The host's device with a three-button navigation bar (its switch is not public).
        Class<?> systemUi = Class.forName("org.robolectric.shadows.SystemUi");
        java.lang.reflect.Method display = systemUi.getMethod("systemUiForDefaultDisplay");
        java.lang.reflect.Field buttons = systemUi.getField("THREE_BUTTON_NAVIGATION");
        java.lang.reflect.Method behave = systemUi.getMethod("setNavigationBarBehavior", buttons.getType());
        java.lang.reflect.Method current = systemUi.getMethod("getNavigationBarBehavior");
        // SystemUi and its members are not public, so each one is opened by reflection before use.
        for (java.lang.reflect.AccessibleObject o : new java.lang.reflect.AccessibleObject[]{display, buttons, behave, current}) o.setAccessible(true);
        // Saves the current behaviour so the finally block can put it back for other tests.
        Object before = current.invoke(display.invoke(null));
        behave.invoke(display.invoke(null), buttons.get(null));
        try {
            DraftScreen screen = Robolectric.buildActivity(DraftScreen.class).setup().get();
            android.content.res.Resources res = screen.getResources();
            // The expected height is the platform's own navigation_bar_height dimension.
            assertEquals(res.getDimensionPixelSize(res.getIdentifier("navigation_bar_height", "dimen", "android")),
                    screen.getNavigationBarHeight(screen, android.R.id.content));
        } finally {
            behave.invoke(display.invoke(null), before);
        }
    }

    @Test
    public void proStaysClosedUntilBillingReportsAPaidSubscription() throws Exception {
        ActivityController<WebViewActivity> controller = startWebScreen();
        // Lets the start-up billing query finish before pro status is read.
        idleMainLooper();
        assertFalse(ProChecker.isPro(controller.get()));

        // In Play Billing, purchaseState 2 is pending and 1 is purchased; the pending one must not
        // unlock pro.
        BillingClient.grantForTest(BillingClient.SkuType.SUBS, new Purchase(
                "{\"productId\":\"fotocollage_subscribe_year\",\"purchaseState\":2,\"purchaseToken\":\"p\"}", ""));
        // The pause and resume make the screen query billing again, and idling delivers the
        // answer.
        controller.pause().resume();
        idleMainLooper();
        assertFalse("a pending purchase unlocks nothing", ProChecker.isPro(controller.get()));

        BillingClient.grantForTest(BillingClient.SkuType.SUBS, new Purchase(
                "{\"productId\":\"fotocollage_subscribe_year\",\"purchaseState\":1,\"purchaseToken\":\"t\"}", ""));
        controller.pause().resume();
        idleMainLooper();
        assertTrue(ProChecker.isPro(controller.get()));

        // Clearing every grant after a paid one must take pro away again on the next resume.
        BillingClient.clearForTest();
        controller.pause().resume();
        idleMainLooper();
        assertFalse("nothing owned any more", ProChecker.isPro(controller.get()));
    }
}
