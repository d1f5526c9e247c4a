/*
 * Opens StickerForBrush, builds the first pager page, lays out its sticker grid and clicks the
 * second item. The pick should land in PurchasedStickerCache as a single asset path with a decoded
 * bitmap, and the activity should finish. setUp resets the app context, both download connection
 * flags and the static selection and cache, because these fields are shared across activities and
 * tests.
 */
package mobi.alriro.newsticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.common.AppConfig;
import mobi.alriro.lib.GoogleDownloadServer.GoogleServiceUtils;
import mobi.alriro.fotocollage.R;
import mobi.alriro.newsticker.fragment.StickerFragment;
import mobi.alriro.newsticker.util.PurchasedStickerCache;

@RunWith(RobolectricTestRunner.class)
public class StickerForBrushTest {

    @Before
    public void setUp() {
        AppConfig.appContext = RuntimeEnvironment.getApplication();
        AppConfig.throttleReady = true;
        // No network under the test host: online groups show their cover instead of downloading
        GoogleServiceUtils.connGoogle = false;
        GoogleServiceUtils.connQiniuyun = false;
        StickerForNew.selectedStickers.clear();
        // Starting from null means a non-null list afterwards can only come from this test's
        // click.
        PurchasedStickerCache.stickerNames = null;
    }

    @Test
    public void aPickedBrushStickerIsHandedToTheEditor() {
        StickerForBrush activity = Robolectric.buildActivity(StickerForBrush.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.mypager);
        // instantiateItem makes the pager adapter create, or return, the fragment for position 0,
        // which gives access to its view.
        StickerFragment page = (StickerFragment) pager.getAdapter().instantiateItem(pager, 0);
        RecyclerView grid = page.getView().findViewById(R.id.sticker_recycler);
        // An exact 1080x1600 measure and layout make the RecyclerView create and bind its visible
        // holders; without it findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1600);

        // Adapter position 1 is the item whose asset path ends in 2.webp, per the assertion below.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_icon).performClick();

        // Exactly one name is stored, and the cache map holds a sticker with a bitmap decoded from
        // that path.
        assertEquals(Collections.singletonList("brushsticker/brush_muscle1/2.webp"), PurchasedStickerCache.stickerNames);
        assertTrue(PurchasedStickerCache.stickerMap.get("brushsticker/brush_muscle1/2.webp").getStickerBitmap() != null);
        assertTrue(activity.isFinishing());
    }
}
