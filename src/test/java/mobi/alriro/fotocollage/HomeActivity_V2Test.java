/*
 * Exercises the drafts list on HomeActivity_V2: renaming through a row's menu and a dialog,
 * opening a draft in the collage editor, and deleting selected drafts after confirmation. draft
 * creates a folder for each draft under the app's files directory. The test seeds draft.json in
 * FileUtil's ".draft" directory with Gson so the screen loads two rows, and savedDrafts reads that
 * file back to check what the screen saved. row runs pending main-thread work and lays the list
 * out before each lookup, because only laid-out positions have holders.
 */
package mobi.alriro.fotocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import app.common.AppConfig;
import app.ids.ResIds;
import app.remoteconfig.FileUtil;
import midatix.github.com.base_libs.bean.history.DraftBean;
import mobi.alriro.common.activity.TemplateCollageActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeActivity_V2Test {

    /**
     * Returns a DraftBean whose path is the new folder, whose thumbnail is set to the name, and
     * whose folder holds a history.txt containing the folder's own path in UTF-8.
     */
    private static DraftBean draft(String name, int type) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "drafts/" + name);
        dir.mkdirs();
        Files.write(new File(dir, "history.txt").toPath(), dir.getPath().getBytes(StandardCharsets.UTF_8));
        DraftBean bean = new DraftBean();
        bean.setName(name);
        bean.setPath(dir.getPath());
        bean.setType(type);
        bean.setThumbnail(name);
        return bean;
    }

    private static String savedDrafts() throws Exception {
        // Reads draft.json whole and decodes it as UTF-8.
        return new String(Files.readAllBytes(new File(FileUtil.getDir("/.draft"), "draft.json").toPath()), StandardCharsets.UTF_8);
    }

    private static View row(RecyclerView list, int position, int viewId) {
        shadowOf(Looper.getMainLooper()).idle();
        // A spec of 0 means size 0 with mode UNSPECIFIED; the 1080 by 4000 layout that follows is
        // tall enough to lay out both rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    @Test
    public void aDraftIsRenamedOpenedAndDeleted() throws Exception {
        // The shared static context is set before any draft file is written or the screen is
        // built.
        AppConfig.appContext = RuntimeEnvironment.getApplication();
        // The order in the seeded JSON decides the rows: Beach is position 0 and Party is position
        // 1.
        DraftBean beach = draft("Beach", 2);
        DraftBean party = draft("Party", 0);
        Files.write(new File(FileUtil.getDir("/.draft"), "draft.json").toPath(),
                new Gson().toJson(Arrays.asList(beach, party)).getBytes(StandardCharsets.UTF_8));

        HomeActivity_V2 home = Robolectric.buildActivity(HomeActivity_V2.class).setup().get();
        RecyclerView list = home.findViewById(R.id.draft_list);
        assertEquals(2, list.getAdapter().getItemCount());

        // Rename: the row's menu, then its rename entry, asks for the new name.
        row(list, 0, ResIds.draftAction).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The menu entry with id main_pop_share_item is the one the test taps to rename.
        menu.getContentView().findViewById(R.id.main_pop_share_item).performClick();
        AlertDialog rename = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog's view is expected to be an EditText filled with the current name.
        EditText name = (EditText) shadowOf(rename).getView();
        assertEquals("Beach", name.getText().toString());
        name.setText("Beach 2024");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first entry read back from draft.json carries the new name, so the rename is saved
        // to the file, not only shown.
        assertEquals("Beach 2024", new Gson().fromJson(savedDrafts(), DraftBean[].class)[0].getName());

        // Open: a tap starts the collage editor on the draft's folder.
        row(list, 1, ResIds.draftFrame).performClick();
        // getNextStartedActivity returns the next recorded start intent and removes it from the
        // queue.
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(TemplateCollageActivity.class.getName(), editor.getComponent().getClassName());
        // The history_dir_key extra must carry the draft's folder path, and the isDiyKey flag must
        // be true.
        assertEquals(party.getPath(), editor.getStringExtra("history_dir_key"));
        assertTrue(editor.getBooleanExtra(AppConfig.isDiyKey, false));

        // Delete: two selected drafts go after the confirmation.
        row(list, 0, ResIds.draftFrame).performLongClick();
        row(list, 1, ResIds.draftFrame).performClick();
        home.findViewById(R.id.btn_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After confirmation, the list is empty, draft.json holds "[]", both folders are gone, and
        // the empty-state text shows.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("[]", savedDrafts());
        assertFalse(new File(beach.getPath()).exists());
        assertFalse(new File(party.getPath()).exists());
        assertEquals(View.VISIBLE, home.findViewById(R.id.draft_empty_txt).getVisibility());
    }
}
