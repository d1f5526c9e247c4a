/*
 * Checks that the share screen's save button writes into the folder stored under the save-path
 * preference. The preference and the SwapBitmap.swapIn bitmap are set before the activity is
 * built. After the click, the test polls until the text of save_done names an existing file, then
 * compares that file's parent folder with the stored one.
 */
package mobi.alriro.fotocollage.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.common.AppConfig;
import app.common.PrefsUtils;
import mobi.alriro.fotocollage.R;
import mobi.alriro.lib.swap.SwapBitmap;

@RunWith(RobolectricTestRunner.class)
public class ShareActivitySavePathTest {

	@Test
	public void savingWritesIntoTheStoredSavePath() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/Trips");
		// What SavePathActvity stores when a folder is chosen.
		PrefsUtils.put(RuntimeEnvironment.getApplication(), AppConfig.prefsName, AppConfig.savePathKey, folder.getPath());
		// A small 20x20 bitmap gives the share screen an image to save that encodes quickly.
		SwapBitmap.swapIn = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();

		share.findViewById(R.id.btn_share_save).performClick();
		TextView saveDone = share.findViewById(R.id.save_done);
		// Each round advances the main looper by 20 ms and sleeps the test thread 10 ms. That lets
		// both posted callbacks and other threads progress. The loop stops once the shown path is
		// a file, or after 500 rounds.
		for (int i = 0; i < 500 && !new File(saveDone.getText().toString()).isFile(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			Thread.sleep(10);
		}
		// Only the parent folder is compared, so the file name the screen chooses does not matter.
		assertEquals(folder, new File(saveDone.getText().toString()).getParentFile());
	}
}
