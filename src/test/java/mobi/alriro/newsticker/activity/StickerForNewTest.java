/*
 * Drives the sticker picker StickerForNew. In one test, three stickers are picked from two groups
 * and confirmed, and their asset paths must reach PurchasedStickerCache in click order, each with
 * a bitmap. In the other, a group sold on its own shows its buy panel instead of its grid, and the
 * next button does not unlock it. setUp clears the history singleton, the static selections and
 * the cache, and turns off both download hosts, because these fields outlive one activity and
 * would carry picks or pages between tests.
 */
package mobi.alriro.newsticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import app.common.AppConfig;
import mobi.alriro.lib.GoogleDownloadServer.GoogleServiceUtils;
import mobi.alriro.fotocollage.R;
import mobi.alriro.newsticker.layout.StickerNewFragment;
import mobi.alriro.newsticker.util.PurchasedStickerCache;
import mobi.alriro.stickeremoji.resources.StickerHistory;

@RunWith(RobolectricTestRunner.class)
public class StickerForNewTest {

    @Before
    public void setUp() throws Exception {
        // Sticker use history is a process-wide singleton; start without one (no history page)
        java.lang.reflect.Field history = StickerHistory.class.getDeclaredField("stickerHistory");
        history.setAccessible(true);
        history.set(null, null);
        AppConfig.appContext = RuntimeEnvironment.getApplication();
        AppConfig.throttleReady = true;
        // No network under the test host: online groups show their cover instead of downloading
        GoogleServiceUtils.connGoogle = false;
        GoogleServiceUtils.connQiniuyun = false;
        StickerForNew.selectedStickers.clear();
        StickerForNew.selectedStickerMap.clear();
        PurchasedStickerCache.stickerNames = null;
    }

    /**
     * An exact 1080x1600 measure and layout make the grid bind its visible items, so view holders
     * can be looked up by adapter position before clicks.
     */
    private static RecyclerView grid(View page) {
        RecyclerView grid = page.findViewById(R.id.sticker_recycler);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1600);
        return grid;
    }

    @Test
    public void pickedStickersAreHandedToTheEditor() {
        StickerForNew activity = Robolectric.buildActivity(StickerForNew.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.mypager);
        // The screen opens on the page shown last (kept across instances)
        pager.setCurrentItem(0, false);
        // Idling runs the work queued by setCurrentItem, so the page's fragment view exists before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        StickerNewFragment page = (StickerNewFragment) pager.getAdapter().instantiateItem(pager, 0);
        RecyclerView grid = grid(page.getView());
        assertEquals(View.VISIBLE, grid.getVisibility());

        // Positions 0 and 2 of the first group are expected to be 01.png and 03.png.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_icon).performClick();
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_icon).performClick();
        // The emoji group's page: its art is read as WebP
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        View emoji = ((StickerNewFragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        // Position 1 of the emoji group is 02.webp, and the counter reads 3, so picks made on
        // earlier pages are kept across groups.
        grid(emoji).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_icon).performClick();
        assertEquals("3", ((android.widget.TextView) activity.findViewById(R.id.showchoosetv)).getText().toString());

        activity.findViewById(R.id.btn_selected).performClick();
        // The 400 ms advance lets delayed work after the confirm button run before the cache is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        // The list follows click order across pages: both picks from the first group, then the
        // emoji pick.
        assertEquals(Arrays.asList("stickers/foto/01.png", "stickers/foto/03.png", "stickers/emoji/02.webp"),
                PurchasedStickerCache.stickerNames);
        assertTrue(PurchasedStickerCache.stickerMap.get("stickers/foto/01.png").getStickerBitmap() != null);
        assertTrue(PurchasedStickerCache.stickerMap.get("stickers/emoji/02.webp").getStickerBitmap() != null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPaidGroupStaysLockedBehindItsPrice() {
        StickerForNew activity = Robolectric.buildActivity(StickerForNew.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.mypager);
        // The fourth group in the default order, LOVE3, is sold on its own
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        StickerNewFragment page = (StickerNewFragment) pager.getAdapter().instantiateItem(pager, 3);

        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.rl_buy).getVisibility());
        // While the buy panel shows, the grid is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, page.getView().findViewById(R.id.sticker_recycler).getVisibility());
        // Clicking next and idling leaves the buy panel visible, so the group stays locked without
        // a purchase.
        page.getView().findViewById(R.id.sticker_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.rl_buy).getVisibility());
    }
}
