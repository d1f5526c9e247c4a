/*
 * Exercises the add-font screen against a fake external storage. With one .ttf in the Download
 * folder, the screen lists that file, copies the picked one into the app's hidden font folder,
 * adds it to the text view's typeface list and finishes with a count of 1. With no .ttf, the
 * loading dialog tagged "process" goes away. The scan finishes off the main thread, so the test
 * waits in real time and drains the main looper.
 */
package mobi.alriro.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import mobi.alriro.common.R;
import mobi.alriro.lib.instatextview.resource.manager.FontManager;
import mobi.alriro.lib.instatextview.textview.InstaTextView;

@RunWith(RobolectricTestRunner.class)
public class AddFontActivityTest {

    @Test
    public void aChosenTtfIsCopiedAndJoinsTheTypefaceList() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        dir.mkdirs();
        // Exactly one font file is on the device, which is why the list must end with one row.
        Files.copy(Paths.get("src/main/assets/text_fonts/Blackout.ttf"), new File(dir, "Mine.ttf").toPath());

        ActivityController<AddFontActivity> controller = Robolectric.buildActivity(AddFontActivity.class).setup();
        AddFontActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.myrec);
        // Up to 50 rounds of a 100 ms real sleep plus a looper drain, about five seconds in all,
        // until the adapter has a row.
        for (int i = 0; i < 50 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getItemCount());
        // Without a measure and layout pass no view holder exists, and
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.findViewById(R.id.btn_addok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(new File(Environment.getExternalStorageDirectory(), "photocollage/.font/Mine.ttf").isFile());
        // The built-in fonts plus the one just copied.
        assertEquals(new FontManager().getCount() + 1, InstaTextView.getTfList().size());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("num", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNoTtfOnTheDeviceTheLoadingDialogCloses() {
        AddFontActivity activity = Robolectric.buildActivity(AddFontActivity.class).setup().get();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("process"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("process"));
    }
}
