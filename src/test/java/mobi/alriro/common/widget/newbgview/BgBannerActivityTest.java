/*
 * Checks that tapping the button on a downloaded background pack's banner screen makes that pack
 * the background in use, and that the screen then finishes with a result. The test writes the pack
 * folder and a banner PNG, then builds the screen from a Gson-parsed banner passed as the "list"
 * extra. Afterwards it reads the shared BgUseState fields, which clearUse resets after every test.
 */
package mobi.alriro.common.widget.newbgview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import mobi.alriro.lib.download.DownloadManager;
import mobi.alriro.lib.util.BgUseState;
import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.activity.adapter.BannerBean;

@RunWith(RobolectricTestRunner.class)
public class BgBannerActivityTest {

    /**
     * BgUseState's fields are static, so without this reset a chosen background would carry into
     * later tests in the same run.
     */
    @After
    public void clearUse() {
        BgUseState.useBg = false;
        BgUseState.bgName = null;
    }

    @Test
    public void aDownloadedPackIsUsedAndTheScreenHandsItBack() throws Exception {
        // The pack is on the device and its banner picture too.
        new File(DownloadManager.getBgFilePath("dessert")).mkdirs();
        // The file name is the banner's "save" value without its leading slash.
        File picture = new File(BgBannerActivity.storagePath, "bg_banner_dessert.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(32, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BannerBean banner = new Gson().fromJson("{\"name\":\"Dessert\",\"icon\":\"dessert\",\"save\":\"/bg_banner_dessert.png\","
                + "\"size\":\"540KB\",\"number\":21}", BannerBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BgBannerActivity.class)
                .putExtra("list", banner).putExtra("isFinish", true);
        BgBannerActivity activity = Robolectric.buildActivity(BgBannerActivity.class, intent).setup().get();
        // Runs queued main-thread work, such as loading the banner picture, before the button is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.bt).performClick();

        assertTrue(BgUseState.useBg);
        // The banner's name is "Dessert"; the test expects it stored in upper case.
        assertEquals("DESSERT", BgUseState.bgName);
        assertTrue(activity.isFinishing());
        // 1006 is the result code the test expects the screen to finish with.
        assertEquals(1006, shadowOf(activity).getResultCode());
    }
}
