/*
 * Exercises the sticker picker and the emoji resource classes. The first test taps grid cells and
 * confirms, then reads the picked stickers from the static StickerSwap.StickerList. The second
 * records uses in the StickerHistory singleton and reads them back through a
 * StickerImageLbrManager built with mode 0.
 */
package mobi.alriro.stickeremoji.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import mobi.alriro.stickeremoji.R;
import mobi.alriro.stickeremoji.resources.StickerHistory;
import mobi.alriro.stickeremoji.resources.StickerImageLbrManager;
import mobi.alriro.stickeremoji.resources.StickerImageRes;
import mobi.alriro.stickeremoji.resources.StickerSwap;

@RunWith(RobolectricTestRunner.class)
public class StickerActivityTest {

    @Test
    public void pickedStickersAreHandedBackThroughStickerSwap() {
        ActivityController<StickerActivity> controller = Robolectric.buildActivity(StickerActivity.class).setup();
        StickerActivity activity = controller.get();
        GridView grid = activity.findViewById(R.id.grid_sticker);
        TextView counter = activity.findViewById(R.id.txt_selected);
        assertEquals(2, grid.getAdapter().getCount());

        // performItemClick takes a view (null here), a position and an id; tapping 0, then 1 twice
        // leaves only position 0, snap_01.png, chosen.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 1, 1); // a second tap on a chosen sticker removes it
        assertEquals("1", counter.getText().toString());

        activity.findViewById(R.id.btn_sticker_right).performClick();
        // The confirm button sets STICKER_RESULT as the result code, and the picked list goes
        // through the static StickerSwap.
        assertEquals(StickerActivity.STICKER_RESULT, Shadows.shadowOf(activity).getResultCode());
        List<StickerImageRes> picked = StickerSwap.StickerList;
        assertEquals(1, picked.size());
        assertEquals("snap_01.png", picked.get(0).getName());
        assertNotNull(picked.get(0).getLocalImageBitmap());
        // The static list is cleared so that no later test sees these picks.
        StickerSwap.StickerList = null;
    }

    @Test
    public void historyCountsUsesAndListsTheMostUsedFirst() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        StickerImageLbrManager emoji = new StickerImageLbrManager(context, 2);
        assertEquals(97, emoji.getCount());
        StickerHistory history = StickerHistory.getInstance(context);
        // Entry 0 is used once and entry 1 twice; putHistory stores them, so a manager built
        // afterwards with mode 0 can read them.
        history.addSticker(emoji.getRes(0));
        history.addSticker(emoji.getRes(1));
        history.addSticker(emoji.getRes(1));
        history.putHistory();

        List<StickerImageRes> recent = new StickerImageLbrManager(context, 0).resList;
        assertEquals(2, recent.size());
        // The twice-used emoji_002.png comes first, and its image file name is the asset path
        // rather than the display name.
        assertEquals("emoji_002.png", recent.get(0).getName());
        assertEquals("stickers/emoji/002.png", recent.get(0).getImageFileName());

        // Removing the twice-used entry drops it entirely, leaving one.
        history.removeSticker(emoji.getRes(1));
        assertEquals(1, history.getStickerResHistory().size());
        assertSame(history, StickerHistory.getInstance(context));
        // An unknown name gives null rather than an exception.
        assertNull(new StickerImageLbrManager(context, 1).getRes("snap_99.png"));
    }
}
