/*
 * Tests BrushStickerActivity2, the brush sticker picker. The cases are: picking one sticker, the
 * limit of 20 picks when the screen is opened for AddStickerActivity, unlocking an ad-gated group
 * through a rewarded ad, picking at once from a free downloaded group, and a download that ends
 * after its page is destroyed. setUp clears the static picks, caches, pro flag and position. It
 * then registers one on-device banner whose folder holds three small PNGs. listOnlineGroup instead
 * writes a material JSON, an archive file and the PNGs, then reloads the brush lists. cell() runs
 * the main looper, takes the first fragment's grid and lays it out so its rows exist.
 */
package mobi.alriro.newsticker.brushsticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;
import android.view.View;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import app.common.AppConfig;
import app.remoteconfig.MaterialConfigLoader;
import app.sticker.LoadableBitmapSticker;
import midatix.github.com.base_libs.Utils.TextFileIo;
import midatix.github.com.base_libs.activity.RewardedActivity;
import midatix.github.com.base_libs.activity.base.BaseActivity;
import midatix.github.com.base_libs.bean.NewBannerBean;
import midatix.github.com.base_libs.download.StickerDownloader;
import mobi.alriro.fotocollage.R;
import pro.ProChecker;
import sticker.shop.view.StickerCache;
import sticker.shop.view.StickerPanel;

@RunWith(RobolectricTestRunner.class)
public class BrushStickerActivity2Test {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        StickerDownloader.basePath = storage.getRoot().getPath();
        AppConfig.appContext = RuntimeEnvironment.getApplication();
        AppConfig.throttleReady = true;
        // Starting as not purchased keeps the ad gate of an ad group in force.
        ProChecker.purchased = false;
        BaseActivity.initGoogleServer = true;
        MaterialConfigLoader.clearLists();
        BrushStickerActivity2.currentPosition = 0;
        BrushStickerFragment.selectionFlags = null;
        StickerPanel.stickerIds.clear();
        StickerPanel.stickerMapCache.clear();
        StickerCache.stickers = null;

        // A brush sticker banner kept on the device: three stickers in its folder
        NewBannerBean banner = new NewBannerBean();
        banner.setOnly("brush_heart");
        banner.setOnline(false);
        banner.setColumn(3);
        writeStickers("brush_heart");
        // A single banner gives the pager exactly one page, as the first test asserts.
        BaseActivity.brushStickerList.add(banner);
    }

    private static void writeStickers(String group) throws Exception {
        // Stickers live under the files directory in .stickers/<group>, named 1.png to 3.png. Grid
        // position n therefore shows file n+1.png.
        File folder = new File(AppConfig.getFilesDirectory(), ".stickers/" + group);
        folder.mkdirs();
        for (int i = 1; i <= 3; i++) {
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            try (FileOutputStream out = new FileOutputStream(new File(folder, i + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** The sticker cell at position on the pager's one page, laid out. */
    private static View cell(BrushStickerActivity2 activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // The pager's page is taken as the first fragment the activity's manager holds.
        RecyclerView grid = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1200);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aPickedBrushStickerIsMarkedAndHandedOnToAddSticker() {
        BrushStickerActivity2 activity = Robolectric.buildActivity(BrushStickerActivity2.class).setup().get();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());

        // Position 1 is the second cell, so the expected pick is 2.png.
        View cell = cell(activity, 1);
        cell.findViewById(R.id.sticker_image).performClick();

        String second = new File(AppConfig.getFilesDirectory(), ".stickers/brush_heart/2.png").getAbsolutePath();
        assertEquals(View.VISIBLE, cell.findViewById(R.id.sticker_overlay).getVisibility());
        // The pick reaches StickerCache as an absolute path. The cache's map holds a
        // LoadableBitmapSticker for that same path.
        assertEquals(Collections.singletonList(second), StickerCache.stickers);
        assertEquals(second, ((LoadableBitmapSticker) StickerCache.stickerMap.get(second)).getPath());
        // the panel's picks are cleared once handed on
        assertTrue(StickerPanel.stickerIds.isEmpty());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddStickerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openedFromAddStickerItOnlyClosesAndTwentyPicksAreTheLimit() {
        // Twenty picks are already held, so the click below would be the twenty-first.
        for (int i = 0; i < 20; i++) StickerPanel.stickerIds.add("picked" + i);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrushStickerActivity2.class)
                .putExtra("open_for_AddStickerActivity", true);
        BrushStickerActivity2 activity = Robolectric.buildActivity(BrushStickerActivity2.class, intent).setup().get();

        View cell = cell(activity, 0);
        cell.findViewById(R.id.sticker_image).performClick();

        // The extra pick is refused with a toast and its cell stays unmarked. The 20 held picks
        // are handed to StickerCache, and the screen closes without starting AddStickerActivity.
        assertEquals(activity.getString(R.string.sticker_dialog_choose), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, cell.findViewById(R.id.sticker_overlay).getVisibility());
        assertEquals(20, StickerCache.stickers.size());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    /** The material config lists one downloaded online brush group, with the given flags. */
    private static void listOnlineGroup(String group, String flags) throws Exception {
        AppConfig.useAssetsOnly = false;
        // flags is pasted inside the JSON object, so it must be empty or begin with a comma. For
        // example, ",\"ad\":true" gives {"only":"brush_ad","type":"brush_sticker","ad":true}.
        TextFileIo.writeFile("[{\"only\":\"" + group + "\",\"type\":\"brush_sticker\"" + flags + "}]",
                AppConfig.getFilesDirectory() + "/material/sticker_brush.json");
        new File(AppConfig.getFilesDirectory() + "/.stickers").mkdirs();
        // An empty .zip next to the sticker folder stands for the group's downloaded archive.
        new File(AppConfig.getFilesDirectory() + "/.stickers/" + group + ".zip").createNewFile();
        writeStickers(group);
        // The lists are cleared again before loading, so the loaded group is the one the tests
        // find on the first page.
        MaterialConfigLoader.clearLists();
        MaterialConfigLoader.loadBrushStickers();
    }

    @Test
    public void aWatchedRewardAdUnlocksAnAdGroupsPage() throws Exception {
        // The material config lists one downloaded brush group behind a rewarded ad
        listOnlineGroup("brush_ad", ",\"ad\":true");
        BrushStickerActivity2 activity = Robolectric.buildActivity(BrushStickerActivity2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View page = activity.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.content_view).getVisibility());
        // A locked ad group shows its content view with the unlock-by-reward label.
        assertEquals(activity.getString(R.string.reward_unlock), ((TextView) page.findViewById(R.id.action_label)).getText().toString());
        page.findViewById(R.id.action_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The ad is started for a result. Returning RESULT_OK for that same intent is what unlocks
        // the group.
        Intent ad = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RewardedActivity.class.getName(), ad.getComponent().getClassName());

        shadowOf(activity).receiveResult(ad, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();

        // unlocked and recorded among the user's groups: the page lets its stickers be picked
        assertEquals("brush_ad,", TextFileIo.readFile(StickerDownloader.getListPath()));
        // The page view is looked up again after the result instead of reusing the earlier
        // reference.
        page = activity.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(View.GONE, page.findViewById(R.id.content_view).getVisibility());
        cell(activity, 0).findViewById(R.id.sticker_image).performClick();
        assertEquals(Collections.singletonList(new File(AppConfig.getFilesDirectory(),
                ".stickers/brush_ad/1.png").getAbsolutePath()), StickerCache.stickers);
    }

    @Test
    public void aDownloadedFreeOnlineGroupsStickersArePickedAtOnce() throws Exception {
        listOnlineGroup("brush_free", "");
        BrushStickerActivity2 activity = Robolectric.buildActivity(BrushStickerActivity2.class).setup().get();

        // A free group needs no unlock step, so the first click already records 1.png.
        cell(activity, 0).findViewById(R.id.sticker_image).performClick();

        assertEquals(Collections.singletonList(new File(AppConfig.getFilesDirectory(),
                ".stickers/brush_free/1.png").getAbsolutePath()), StickerCache.stickers);
    }

    @Test
    public void aDownloadEndingAfterItsPageIsGoneIsDropped() throws Exception {
        listOnlineGroup("brush_ad", ",\"ad\":true");
        ActivityController<BrushStickerActivity2> controller = Robolectric.buildActivity(BrushStickerActivity2.class).setup();
        BrushBannerFragment page = (BrushBannerFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        // Destroying the activity detaches the page fragment that was kept from before.
        controller.pause().stop().destroy();

        // the group's download reports back to the page no longer attached: no crash
        page.downloadBanner();
    }
}
