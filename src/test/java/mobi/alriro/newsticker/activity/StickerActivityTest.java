/*
 * Robolectric tests for StickerActivity's screens: picking stickers from a group's grid and
 * confirming them, a paid group that stays locked, picking a downloaded sticker on the online
 * page, and passing a gallery pick on to CutoutActivity. Selections, pager positions and caches
 * are static fields, so setUp resets each of them and every test starts from the same state
 * whatever the run order. The groupPage, grid and layOut helpers reach the groups pager inside
 * outer page 2 and give views a fixed size, so RecyclerView creates the view holders the tests
 * click.
 */
package mobi.alriro.newsticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import app.common.AppConfig;
import midatix.github.com.base_libs.download.StickerDownloader;
import mobi.alriro.fotocollage.R;
import mobi.alriro.lib.GoogleDownloadServer.GoogleServiceUtils;
import mobi.alriro.newsticker.layout.StickerNewFragment;
import mobi.alriro.newsticker.util.PurchasedStickerCache;
import mobi.alriro.stickeremoji.resources.StickerHistory;

@RunWith(RobolectricTestRunner.class)
public class StickerActivityTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // The history field is private and static, so reflection is the only way to clear it.
        // Setting it to null drops anything an earlier test built.
        java.lang.reflect.Field history = StickerHistory.class.getDeclaredField("stickerHistory");
        history.setAccessible(true);
        history.set(null, null);
        AppConfig.appContext = RuntimeEnvironment.getApplication();
        AppConfig.throttleReady = true;
        GoogleServiceUtils.connGoogle = false;
        GoogleServiceUtils.connQiniuyun = false;
        // The outer pager starts on page 2, the sticker page that groupPage reads, and the inner
        // groups pager starts on page 0.
        StickerActivity.pagerpos = 2;
        StickerForNewFragment.pagerpos = 0;
        StickerActivity.nameList.clear();
        StickerActivity.resMap.clear();
        // Null rather than empty, so the confirm test's list can only come from the confirm
        // itself.
        PurchasedStickerCache.stickerNames = null;
    }

    /** The sticker page (2) holds the groups' pager; returns the page fragment at index. */
    private static StickerNewFragment groupPage(StickerActivity activity, int index) {
        ViewPager outer = activity.findViewById(R.id.mypager);
        // instantiateItem returns the fragment the adapter already holds for page 2. The inner
        // pager shares the id mypager, so it must be looked up in this fragment's view and not in
        // the activity.
        StickerForNewFragment stickers = (StickerForNewFragment) outer.getAdapter().instantiateItem(outer, 2);
        ViewPager groups = stickers.getView().findViewById(R.id.mypager);
        groups.setCurrentItem(index, false);
        // Running the main looper lets the page switch and its fragment transaction finish, so the
        // returned page has a view.
        shadowOf(Looper.getMainLooper()).idle();
        return (StickerNewFragment) groups.getAdapter().instantiateItem(groups, index);
    }

    private static RecyclerView grid(View page) {
        return layOut(page.findViewById(R.id.sticker_recycler));
    }

    private static RecyclerView layOut(RecyclerView grid) {
        // Without a measure and layout pass, RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null. Exact 1080x1600 specs leave room for the
        // first rows.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1600);
        return grid;
    }

    @Test
    public void chosenStickersAreHandedOnWhenConfirmed() {
        StickerActivity activity = Robolectric.buildActivity(StickerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = grid(groupPage(activity, 0).getView());

        // Positions are zero-based, so clicking 0 and 2 picks files 01.png and 03.png. The counter
        // then reads "2".
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_icon).performClick();
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_icon).performClick();
        assertEquals("2", ((TextView) activity.findViewById(R.id.showchoosetv)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sticker_btn_enter).getVisibility());

        activity.findViewById(R.id.btn_selected).performClick();
        // The main looper is advanced 400 ms so that work the confirm posts or delays has run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        // The picks are handed on in the order they were clicked, and each one gets a loaded
        // bitmap in stickerMap.
        assertEquals(Arrays.asList("stickers/foto/01.png", "stickers/foto/03.png"), PurchasedStickerCache.stickerNames);
        assertTrue(PurchasedStickerCache.stickerMap.get("stickers/foto/03.png").getStickerBitmap() != null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPaidGroupAsksBillingAndStaysLockedWhileUnpaid() {
        StickerActivity activity = Robolectric.buildActivity(StickerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The group at index 3 is a paid one. Its page shows the buy panel and hides the grid.
        StickerNewFragment page = groupPage(activity, 3);

        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.rl_buy).getVisibility());
        assertEquals(View.INVISIBLE, page.getView().findViewById(R.id.sticker_recycler).getVisibility());
        page.getView().findViewById(R.id.sticker_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The buy button reaches the screen's billing, which is not connected: it says so
        assertEquals(activity.getString(R.string.forgoogleerrortoast), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.rl_buy).getVisibility());
        // Nothing is selected while the group stays locked.
        assertEquals(0, StickerActivity.nameList.size());
    }

    @Test
    public void aDownloadedStickerIsPickedOnTheOnlinePage() throws Exception {
        // The downloader's storage is pointed at a per-test temporary folder. The folder
        // hearts/01.png below is the one downloaded sticker the online page lists.
        StickerDownloader.basePath = temp.getRoot().getPath();
        File group = new File(StickerDownloader.getStickerDir(), "hearts");
        group.mkdirs();
        File sticker = new File(group, "01.png");
        try (FileOutputStream out = new FileOutputStream(sticker)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StickerActivity activity = Robolectric.buildActivity(StickerActivity.class).setup().get();
        RecyclerView bar = layOut(activity.findViewById(R.id.myrec));
        // Clicking the bar's row 1 moves the outer pager to page 1, the online page.
        bar.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pages = activity.findViewById(R.id.mypager);
        assertEquals(1, pages.getCurrentItem());

        // The page's root holds a column. Its second child is the first group's row, and that
        // row's first child is the sticker that gets clicked.
        ViewGroup column = (ViewGroup) ((ViewGroup) ((Fragment) pages.getAdapter().instantiateItem(pages, 1)).getView()).getChildAt(0);
        ((ViewGroup) column.getChildAt(1)).getChildAt(0).performClick();
        // The pick is stored under its full file path, both in nameList and as the resMap key.
        assertEquals(Arrays.asList(sticker.getPath()), StickerActivity.nameList);
        assertEquals("1", ((TextView) activity.findViewById(R.id.showchoosetv)).getText().toString());
        assertTrue(StickerActivity.resMap.get(sticker.getPath()).getStickerBitmap() != null);
    }

    @Test
    public void anImagePickedFromTheGroupsPagerGoesToTheCutout() {
        StickerActivity activity = Robolectric.buildActivity(StickerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager outer = activity.findViewById(R.id.mypager);
        StickerForNewFragment stickers = (StickerForNewFragment) outer.getAdapter().instantiateItem(outer, 2);
        // the gallery that the pager opens answers with a picked photo
        stickers.startActivityForResult(new Intent(Intent.ACTION_PICK), StickerForNewFragment.PICK_IMAGE);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The gallery result carries the chosen image's content URI as its data.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        Intent cutout = shadowOf(activity).getNextStartedActivity();
        // filterEquals compares action, data, type, component and categories but not extras, so
        // the URI extra is checked separately.
        assertTrue(new Intent(activity, CutoutActivity.class).filterEquals(cutout));
        assertEquals("content://media/external/images/media/7", cutout.getStringExtra("uri"));
    }
}
