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
import mobi.alriro.fotocollage.R;
import mobi.alriro.newsticker.layout.StickerNewFragment;
import mobi.alriro.newsticker.util.PurchasedStickerCache;

@RunWith(RobolectricTestRunner.class)
public class StickerForNewTest {

    @Before
    public void setUp() {
        AppConfig.appContext = RuntimeEnvironment.getApplication();
        AppConfig.throttleReady = true;
        StickerForNew.selectedStickers.clear();
        StickerForNew.selectedStickerMap.clear();
        PurchasedStickerCache.stickerNames = null;
    }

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
        StickerNewFragment page = (StickerNewFragment) pager.getAdapter().instantiateItem(pager, 0);
        RecyclerView grid = grid(page.getView());
        assertEquals(View.VISIBLE, grid.getVisibility());

        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_icon).performClick();
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_icon).performClick();
        assertEquals("2", ((android.widget.TextView) activity.findViewById(R.id.showchoosetv)).getText().toString());

        activity.findViewById(R.id.btn_selected).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        assertEquals(Arrays.asList("stickers/foto/01.png", "stickers/foto/03.png"), PurchasedStickerCache.stickerNames);
        assertTrue(PurchasedStickerCache.stickerMap.get("stickers/foto/01.png").getStickerBitmap() != null);
        assertTrue(activity.isFinishing());
    }
}
