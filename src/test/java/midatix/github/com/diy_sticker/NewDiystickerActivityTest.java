/*
 * Checks that NewDiystickerActivity lists a DIY sticker saved on disk after a fresh start. A red
 * 40x40 bitmap is saved as diy_1.png through BitmapSaver.saveWithCopy, with one path in the
 * small-sticker directory and one in the full-size directory. A first instance is run and
 * destroyed; a second is built. Its grid must hold two items, and tapping position 1 must return
 * the full-size path in the result's "data" list.
 */
package midatix.github.com.diy_sticker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

import app.common.AppConfig;
import app.remoteconfig.FileUtil;
import imaging.BitmapSaver;

@RunWith(RobolectricTestRunner.class)
public class NewDiystickerActivityTest {

    /** A saved DIY sticker is listed by a freshly started list screen, and a tap hands back its full-size file. */
    @Test
    public void savedStickerIsListedAfterRestart() {
        AppConfig.appContext = RuntimeEnvironment.getApplication();
        Bitmap sticker = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.RED);
        // FileUtil.getDir gives each directory, so the full-size path is built the same way the
        // activity is expected to report it.
        String big = FileUtil.getDir(AppConfig.diyStickerPath).getPath() + "/diy_1.png";
        BitmapSaver.saveWithCopy(FileUtil.getDir(AppConfig.diyStickerSmallPath).getPath() + "/diy_1.png", big, sticker);

        // The first instance goes through its whole lifecycle and is destroyed, so the second one
        // starts fresh and has to find the sticker on disk.
        Robolectric.buildActivity(NewDiystickerActivity.class).setup().pause().stop().destroy();
        NewDiystickerActivity activity = Robolectric.buildActivity(NewDiystickerActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.diysicker_grid);
        // Runs posted loading tasks so the adapter count reflects the saved file.
        shadowOf(Looper.getMainLooper()).idle();
        // Two items, with the saved sticker at position 1.
        assertEquals(2, grid.getAdapter().getItemCount());

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        ArrayList<String> data = shadowOf(activity).getResultIntent().getStringArrayListExtra("data");
        // new File(big).getPath() normalises the expected path before it is compared.
        assertEquals(new File(big).getPath(), data.get(0));
    }
}
