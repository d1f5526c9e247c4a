package mobi.alriro.textsticker.newText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.common.AppConfig;
import app.common.PrefsUtils;
import mobi.alriro.textsticker.R;

@RunWith(RobolectricTestRunner.class)
public class SavePathActvityTest {

    @Test
    public void openingAFolderAndConfirmingSavesItsPath() {
        // Two visible folders are created at the root, plus a hidden one. The list count of 2
        // shows the hidden folder is left out.
        File root = Environment.getExternalStorageDirectory();
        File pictures = new File(root, "Pictures");
        new File(pictures, "Trips").mkdirs();
        new File(root, "Music").mkdirs();
        new File(root, ".hidden").mkdirs();

        SavePathActvity activity = Robolectric.buildActivity(SavePathActvity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.file_selector_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // The confirm button stays hidden until a folder is opened.
        assertEquals(View.GONE, activity.findViewById(R.id.setting_yes).getVisibility());

        // Passing 0 is an unspecified measure spec. The layout call fixes the bounds so holders
        // are bound.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Position 1 is the Pictures folder here.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pictures.getPath(), ((TextView) activity.findViewById(R.id.pathname)).getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());

        activity.findViewById(R.id.setting_yes).performClick();
        // Confirming stores the opened path under savePathKey in prefsName.
        assertEquals(pictures.getPath(), PrefsUtils.get(activity, AppConfig.prefsName, AppConfig.savePathKey, ""));
        assertTrue(activity.isFinishing());
    }
}
