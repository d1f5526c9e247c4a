/*
 * Builds a small folder tree on the emulated external storage and walks the folder picker through
 * it: listing at the root, entering a folder, going back up with the Back key, and saving. After
 * saving, the picked path must be in the preferences the settings read.
 */
package com.example.module_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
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
import app.res.IdResources;

@RunWith(RobolectricTestRunner.class)
public class SavePathActvityTest {

    /**
     * The same idle, measure and layout steps as the other list tests, so the row's view holder
     * exists before it is read.
     */
    private static View rowAt(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String nameAt(RecyclerView list, int position) {
        // Each row's item view is itself the TextView holding the folder name, so it is cast
        // directly.
        return ((TextView) rowAt(list, position)).getText().toString();
    }

    @Test
    public void aChosenFolderIsStoredWhereTheSettingsReadIt() {
        File root = Environment.getExternalStorageDirectory();
        // Three folders are made so that both filtering and ordering show: "a.hidden" must be left
        // out and "Pictures" must come before "Zed".
        new File(root, "Zed").mkdirs();
        new File(root, "Pictures/Trips").mkdirs();
        new File(root, "a.hidden").mkdirs();

        SavePathActvity activity = Robolectric.buildActivity(SavePathActvity.class).setup().get();
        RecyclerView list = activity.findViewById(IdResources.fileList);
        View save = activity.findViewById(IdResources.saveButton);
        TextView path = activity.findViewById(IdResources.pathText);
        // At the storage root: folders only, without dotted names, sorted; no way up and no save.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Pictures", nameAt(list, 0));
        assertEquals(View.GONE, save.getVisibility());

        rowAt(list, 0).performClick();
        assertEquals(new File(root, "Pictures").getPath(), path.getText().toString());
        assertEquals("..", nameAt(list, 0));
        assertEquals("Trips", nameAt(list, 1));
        assertEquals(View.VISIBLE, save.getVisibility());

        // Back goes up a level instead of leaving while below the root.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(root.getPath(), path.getText().toString());
        // At the root there is no ".." row, so row 0 is "Pictures" again and the picker re-enters
        // it before saving.
        rowAt(list, 0).performClick();

        save.performClick();
        assertTrue(activity.isFinishing());
        // The empty default means a missing key would not match the expected path.
        assertEquals(new File(root, "Pictures").getPath(),
                PrefsUtils.get(activity, AppConfig.prefsName, AppConfig.savePathKey, ""));
    }
}
