/*
 * Tests StickerSortActivity, which reorders the user's sticker groups. setUp points downloader
 * storage at a temporary folder and loads the bundled core material config, which gives the screen
 * three groups. start() launches the screen with type "sticker" and lays out its list. The
 * ordering test reaches the private ItemTouchHelper callback through reflection and calls onMove
 * directly instead of simulating a drag. It then checks the saved list file, StickerStore's order
 * and a freshly started screen.
 */
package mobi.alriro.newsticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import app.common.AppConfig;
import app.remoteconfig.MaterialConfigLoader;
import midatix.github.com.base_libs.Utils.TextFileIo;
import midatix.github.com.base_libs.activity.ActivityFlags;
import midatix.github.com.base_libs.activity.base.BaseActivity;
import midatix.github.com.base_libs.bean.NewBannerBean;
import midatix.github.com.base_libs.items.BannerItem;
import midatix.github.com.base_libs.sticker.StickerStore;
import midatix.github.com.base_libs.download.StickerDownloader;
import mobi.alriro.fotocollage.R;

@RunWith(RobolectricTestRunner.class)
public class StickerSortActivityTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Before
    public void setUp() {
        StickerDownloader.basePath = storage.getRoot().getPath();
        // As after the first screen of the app has started and loaded the bundled material config
        AppConfig.appContext = RuntimeEnvironment.getApplication();
        BaseActivity.initGoogleServer = true;
        // The static lists are cleared before loading, so groups from an earlier test do not add
        // to the count of three.
        MaterialConfigLoader.clearLists();
        MaterialConfigLoader.loadCoreMaterials();
    }

    private static StickerSortActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerSortActivity.class).putExtra("type", "sticker");
        StickerSortActivity activity = Robolectric.buildActivity(StickerSortActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.myrec);
        // Plain ints work as UNSPECIFIED measure specs, because their mode bits are zero. The
        // layout call still gives the list a 1080x1920 frame so all three rows get bound.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return activity;
    }

    private static String nameAt(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.sort_item_name))
                .getText().toString();
    }

    @Test
    public void aNewGroupOrderIsSavedAndReadBack() throws Exception {
        StickerSortActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.myrec);
        assertEquals(3, list.getAdapter().getItemCount());

        Field helperField = StickerSortActivity.class.getDeclaredField("helper");
        helperField.setAccessible(true);
        // mCallback is ItemTouchHelper's private callback field. Reading it from the activity's
        // private helper lets onMove be called with real view holders.
        Field callbackField = ItemTouchHelper.class.getDeclaredField("mCallback");
        callbackField.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) callbackField.get(helperField.get(activity));
        // The first row is pinned; the other two change places
        assertEquals(false, callback.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1)));
        assertTrue(callback.onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(2)));
        activity.findViewById(R.id.sort_enter).performClick();

        assertTrue(activity.isFinishing());
        assertTrue(ActivityFlags.refreshAll);
        // The file lists the groups in reverse of the shown order, each followed by a comma. After
        // the swap the rows read emoji, cute, snap, and the file reads "snap,cute,emoji,".
        assertEquals("snap,cute,emoji,", TextFileIo.readFile(StickerDownloader.getListPath()));
        List stickers = StickerStore.getStickers(activity);
        assertEquals("emoji", ((BannerItem) stickers.get(0)).getBanner().getIcon());
        assertEquals("cute", ((BannerItem) stickers.get(1)).getBanner().getIcon());
        assertEquals("snap", ((BannerItem) stickers.get(2)).getBanner().getIcon());

        // A second launch reads the saved order back, so rows 1 and 2 show the swapped pair.
        RecyclerView again = start().findViewById(R.id.myrec);
        assertEquals("cute", nameAt(again, 1));
        assertEquals("snap", nameAt(again, 2));
    }

    @Test
    public void aRowShowsItsGroupsName() {
        // The bean in the shared static list is renamed before launch, and the row text follows
        // the group's English name instead of its icon key.
        for (NewBannerBean bean : BaseActivity.stickerList) {
            if ("snap".equals(bean.getIcon())) bean.setEn("Snapshots");
        }
        RecyclerView list = start().findViewById(R.id.myrec);
        assertEquals("Snapshots", nameAt(list, 1));
    }
}
