/*
 * Checks the settings screen: its eight-row list, the quality picker shown in the bottom frame,
 * the version row, the purchase-info request and the feedback mail. row() lays out the
 * RecyclerView before returning a row, because view holders exist only once the list is laid out.
 * A JDK HttpServer on a free loopback port, set as AppConfig.purchaseServer, records the purchase
 * query and refuses it. FileProvider's static root cache is cleared around the mail test so the
 * attachment Uri resolves against this test's folders.
 */
package mobi.alriro.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.common.AppConfig;
import midatix.github.com.base_libs.Utils.SharedPreferencesUtil;
import midatix.github.com.base_libs.Utils.UtilsShared;
import mobi.alriro.common.R;
import mobi.alriro.common.widget.QualityLayout;
import pro.ProChecker;

@RunWith(RobolectricTestRunner.class)
public class SetingActivityTest {

    private static View row(RecyclerView list, int position) {
        // Idles, then lays the list out 4000 px tall so every row is bound;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_item);
    }

    /**
     * Returns the first QualityLayout in the bottom frame, or null once the picker has closed.
     */
    private static QualityLayout quality(FrameLayout bottom) {
        for (int i = 0; i < bottom.getChildCount(); i++) {
            if (bottom.getChildAt(i) instanceof QualityLayout) {
                return (QualityLayout) bottom.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aChosenQualityIsStoredAndShownWhenThePickerOpensAgain() {
        SetingActivity activity = Robolectric.buildActivity(SetingActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.setting_rcy);
        FrameLayout bottom = activity.findViewById(R.id.bottom);
        // Rows used below: 0 opens the quality picker, 3 opens feedback and 7 shows the version.
        assertEquals(8, list.getAdapter().getItemCount());

        row(list, 0).performClick();
        QualityLayout picker = quality(bottom);
        // With nothing stored, the picker opens with auto checked.
        assertTrue(((RadioButton) picker.findViewById(R.id.radio_auto)).isChecked());
        picker.findViewById(R.id.radio_large).performClick();
        // Tapping large must close the picker and store SysConfig.MAX under OUTSIZE.
        assertNull(quality(bottom));
        assertEquals(SysConfig.MAX, UtilsShared.getString(activity, UtilsShared.SettingField.OUTSIZE, ""));

        // Opening the picker again reads the stored value back, so large is checked, and
        // EXPORT_SIZE must then be SysConfig.LARGE.
        row(list, 0).performClick();
        assertTrue(((RadioButton) quality(bottom).findViewById(R.id.radio_large)).isChecked());
        assertEquals(SysConfig.LARGE, SysConfig.EXPORT_SIZE);
    }

    @Test
    public void theVersionRowShowsTheManifestsVersionName() {
        SetingActivity activity = Robolectric.buildActivity(SetingActivity.class).setup().get();
        View version = row(activity.findViewById(R.id.setting_rcy), 7).findViewById(R.id.tv_version);
        assertEquals(View.VISIBLE, version.getVisibility());
        // "4.5.2" is the manifest's version name as the row shows it.
        assertEquals("4.5.2", ((android.widget.TextView) version).getText().toString());
    }

    @Test
    public void purchaseInfoGoesToTheConfiguredServerWhichRefusesSoNothingUnlocks() throws Exception {
        AtomicReference<String> query = new AtomicReference<>();
        CountDownLatch asked = new CountDownLatch(1);
        // Port 0 lets the system pick a free port; the real port is read back to build the server
        // address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            query.set(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery());
            // Status 403 with length -1 sends no body: the server refuses, so nothing may unlock.
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
            // The query is stored before the count-down, so once the await returns the recorded
            // query can be read.
            asked.countDown();
        });
        server.start();
        try {
            AppConfig.purchaseServer = "http://127.0.0.1:" + server.getAddress().getPort();
            SetingActivity activity = Robolectric.buildActivity(SetingActivity.class).setup().get();
            // The sign-in result comes back failed, as sign-in is not available.
            activity.onActivityResult(SetingActivity.Getgoogleinfo, Activity.RESULT_CANCELED, null);

            // Waits up to 10 s, since the request is made off the main thread.
            assertTrue(asked.await(10, TimeUnit.SECONDS));
            assertTrue(query.get(), query.get().startsWith("/service/purchase/PurchaseInfo?ID=null&EMAIL=null&DisplayName=null"));
            assertTrue(query.get(), query.get().contains("&IsADShow=-1"));
            assertFalse(SharedPreferencesUtil.getBoolean(activity, SharedPreferencesUtil.Key.ISBUY_AD, false));
            assertFalse(ProChecker.isPro(activity));
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }

    /** FileProvider keeps the roots it read in a static cache, but each test has folders of its own. */
    private static void forgetFileProviderRoots() throws Exception {
        // Reflection reaches FileProvider's private static sCache map and empties it, so the roots
        // are read again for this test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void feedbackSendsAMailWithTheTypedTextAndTheLog() throws Exception {
        // The log is written where the feedback mail looks for it; its text is checked again
        // through the attached Uri.
        File log = new File(Environment.getExternalStorageDirectory(), "photocollage/log/crash.log");
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "crash at start".getBytes());
        SetingActivity.popupWindow = null; // shared, and left by the screens of earlier tests, never destroyed
        forgetFileProviderRoots();
        try {
            SetingActivity activity = Robolectric.buildActivity(SetingActivity.class).setup().get();
            row(activity.findViewById(R.id.setting_rcy), 3).performClick();
            // Clicking row 3 stores the feedback popup in the static SetingActivity.popupWindow.
            View feedback = SetingActivity.popupWindow.getContentView();
            ((EditText) feedback.findViewById(R.id.feedback_edit)).setText("Old settings feedback");
            feedback.findViewById(R.id.submit_tv).performClick();

            Intent mail = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, mail.getAction());
            assertEquals("Old settings feedback", mail.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals("Feedback to FotoCollage 4.5.2", mail.getStringExtra(Intent.EXTRA_SUBJECT));
            Uri stream = mail.getParcelableExtra(Intent.EXTRA_STREAM);
            // The authority must be the package name, the authority under which the file was
            // shared through FileProvider, so the content resolver can open it.
            assertEquals(activity.getPackageName(), stream.getAuthority());
            try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
                assertEquals("crash at start", new String(in.readAllBytes()));
            }
        } finally {
            forgetFileProviderRoots();
        }
    }
}
