/*
 * Walks the brush sticker flow end to end. AddStickerActivity's add button opens StickerForBrush,
 * and the test clicks the second sticker in the grid of the picker's first page. On returning, the
 * editor shows one framed sticker and its bottom menu. Confirming stores a result bitmap as wide
 * as the source under the result key, and the activity then finishes. setUp resets the static
 * state this flow reads, including config, connection flags, selections, purchase cache and result
 * cache, and sets a 600x800 source bitmap, so each run starts the same.
 */
package mobi.alriro.newsticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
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
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import midatix.github.com.base_libs.Utils.AppConfig;
import mobi.alriro.fotocollage.R;
import mobi.alriro.lib.GoogleDownloadServer.GoogleServiceUtils;
import mobi.alriro.lib.bitmap.BitmapCache;
import mobi.alriro.newsticker.activity.brush.StickerImage.BoardShowView;
import mobi.alriro.newsticker.activity.brush.StickerImageView;
import mobi.alriro.newsticker.fragment.StickerFragment;
import mobi.alriro.newsticker.util.PurchasedStickerCache;

@RunWith(RobolectricTestRunner.class)
public class AddStickerActivityTest {

    @Before
    public void setUp() {
        app.common.AppConfig.appContext = RuntimeEnvironment.getApplication();
        app.common.AppConfig.throttleReady = true;
        GoogleServiceUtils.connGoogle = false;
        GoogleServiceUtils.connQiniuyun = false;
        // Selections are static and would otherwise carry stickers over from an earlier test.
        StickerForNew.selectedStickers.clear();
        StickerForNew.selectedStickerMap.clear();
        PurchasedStickerCache.stickerNames = null;
        // The result is cleared so the later non-null check can only pass through this run's
        // confirm.
        BitmapCache.put(AppConfig.resultKey, null);
        AppConfig.srcBitmap = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void aPickedBrushStickerIsPlacedFramedAndSavedAsTheResult() {
        ActivityController<AddStickerActivity> controller = Robolectric.buildActivity(AddStickerActivity.class).setup();
        AddStickerActivity activity = controller.get();
        activity.findViewById(R.id.add_sticker_image).performClick();
        // 600 ms of looper time lets any delayed work after the click run before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(StickerForBrush.class.getName(), opened.getComponent().getClassName());

        // Robolectric only records the intent, so the picker is built by hand from it.
        StickerForBrush hub = Robolectric.buildActivity(StickerForBrush.class, opened).setup().get();
        ViewPager pager = hub.findViewById(R.id.mypager);
        // instantiateItem creates the fragment for page 0 of the pager.
        StickerFragment page = (StickerFragment) pager.getAdapter().instantiateItem(pager, 0);
        RecyclerView grid = page.getView().findViewById(R.id.sticker_recycler);
        // The grid is measured and laid out by hand at 1080x1600 so its view holders exist.
        // Without that, findViewHolderForAdapterPosition would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1600);
        // Position 1 is the second sticker in the grid.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_icon).performClick();

        // Pausing and resuming the editor stands for coming back from the picker, which is when
        // the pick shows up on the board.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        StickerImageView image = activity.findViewById(R.id.myimg);
        assertEquals(1, image.getSurfaceView().getStickers().size());
        // The selected sticker is framed and the bottom menu shows
        assertEquals(image.getSeletedSticker(), ((BoardShowView) activity.findViewById(R.id.board_show_view)).sticker);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rec_rl).getVisibility());

        activity.findViewById(R.id.btn_addok).performClick();
        Bitmap result = BitmapCache.get(AppConfig.resultKey);
        assertNotNull(result);
        // The result keeps the 600 px width of the source bitmap set in setUp.
        assertEquals(600, result.getWidth());
        // The activity is expected to be finishing once 600 ms of looper time has passed after the
        // confirm.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(activity.isFinishing());
    }
}
