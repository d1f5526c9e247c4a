/*
 * Checks CollageBlurListAdapter given two photo URIs. Its item count must settle at three.
 * Position 0 is an add tile whose click reports a null URI, and position 2 reports the second
 * photo with index 2. photo writes real single-colour PNGs to the cache directory; NATIVE graphics
 * mode makes the bitmaps hold real pixels. The test polls until the count is non-zero, then
 * creates and binds holders by hand without a RecyclerView, recording click callbacks in order.
 */
package mobi.alriro.common.widget.newbgview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.alriro.common.R;

/** The photo-background list: an add tile, then one tile per collage photo that hands its photo on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageBlurListAdapterTest {

    /**
     * Writes a 200 by 200 PNG filled with one colour under the given name and returns its file
     * URI.
     */
    private Uri photo(Context context, String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void theAddTileComesFirstAndAPhotoTileHandsOnItsPhoto() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Uri red = photo(context, "red.png", Color.RED);
        Uri green = photo(context, "green.png", Color.GREEN);
        // The photo list is wrapped in a new ArrayList, so the adapter gets a modifiable list.
        CollageBlurListAdapter adapter = new CollageBlurListAdapter(context, new ArrayList<>(Arrays.asList(red, green)), null);
        List<Object[]> clicks = new ArrayList<>();
        adapter.setClickBlurListener(new CollageBlurListAdapter.ClickBlurListener() {
            public void onClickItem(Uri uri, int index) {
                clicks.add(new Object[]{uri, index});
            }

            public void onShowLoad(boolean show) {
            }
        });
        // At most 300 rounds of a 10 ms sleep plus a main-looper idle, about 3 seconds of real
        // time, stopping as soon as the count is non-zero.
        for (int i = 0; i < 300 && adapter.getItemCount() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Two photos plus the add tile make three items.
        assertEquals(3, adapter.getItemCount());

        // View type 0 is used for both holders; the FrameLayout serves only as the parent for
        // inflation.
        CollageBlurListAdapter.BgListHolder add = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(add, 0);
        assertEquals(View.VISIBLE, add.itemView.findViewById(R.id.bg_item_add_image).getVisibility());
        add.itemView.performClick();

        CollageBlurListAdapter.BgListHolder second = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(second, 2);
        assertEquals(View.GONE, second.itemView.findViewById(R.id.bg_item_add_image).getVisibility());
        second.itemView.performClick();

        // The first recorded click comes from the add tile, which passes a null URI; its index is
        // not checked.
        assertNull(clicks.get(0)[0]);
        assertEquals(green, clicks.get(1)[0]);
        // The reported index is the adapter position 2, not the photo's index 1 in the list given
        // to the adapter.
        assertEquals(2, clicks.get(1)[1]);
        adapter.dispose();
    }
}
