/*
 * Feeds BgImageBlurListAdapter three collage cells whose Uris are red, green and red again, and
 * waits for its background work. It then checks that the adapter lists two items and that the
 * second item's thumbnail is still mainly green after blurring.
 */
package mobi.alriro.common.widget.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import mobi.alriro.common.R;
import mobi.alriro.lib.collage.core.ImageLayout;

/** The blur background list shows one blurred thumbnail per distinct photo of the collage. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BgImageBlurListAdapterTest {

    /**
     * Writes a 200-by-200 solid PNG into the cache and returns its file Uri.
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
    public void eachDistinctPhotoGetsABlurredThumbnail() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Uri red = photo(context, "red.png", Color.RED);
        Uri green = photo(context, "green.png", Color.GREEN);
        List<ImageLayout> cells = new ArrayList<>();
        // The same red Uri object is used twice, so the adapter must merge duplicates to reach a
        // count of 2.
        for (Uri uri : new Uri[]{red, green, red}) {
            ImageLayout cell = new ImageLayout(context);
            cell.setOriImageUri(uri);
            cells.add(cell);
        }
        BgImageBlurListAdapter adapter = new BgImageBlurListAdapter(context, cells, null);
        // The thumbnails are made off the test thread. This loop polls for up to about 3 seconds
        // (300 rounds of 10 ms), idling the main looper, until the count is no longer 0.
        for (int i = 0; i < 300 && adapter.getItemCount() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, adapter.getItemCount());

        BgImageBlurListAdapter.BgListHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        // Position 1 is the green photo, so items keep the order in which the photos first appear.
        adapter.onBindViewHolder(holder, 1);
        ImageView icon = holder.itemView.findViewById(R.id.bg_icon_image);
        Bitmap thumb = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        assertNotNull(thumb);
        int pixel = thumb.getPixel(thumb.getWidth() / 2, thumb.getHeight() / 2);
        // Only the centre pixel is checked, with loose bounds so a blurred green still passes. On
        // failure, the message shows the pixel in hex.
        assertTrue(Integer.toHexString(pixel), Color.green(pixel) > 200 && Color.red(pixel) < 120);
        adapter.dispose();
    }
}
