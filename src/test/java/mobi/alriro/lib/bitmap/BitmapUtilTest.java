/*
 * Exercises BitmapUtil under native graphics. It loads an asset whole and with a sample size of 2,
 * expects null for a missing asset, and flips a 2x2 bitmap horizontally and vertically. The
 * boolean argument of each flip decides whether the source bitmap is recycled.
 */
package mobi.alriro.lib.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilTest {

    @Test
    public void assetsAreReadWholeOrSampledAndAMissingOneIsNull() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        Bitmap whole = BitmapUtil.getImageFromAssetsFile(resources, "stickers/emoji/001.png");
        // A sample size of 2 is expected to halve both sides, with the same integer division the
        // asserts use.
        Bitmap half = BitmapUtil.getImageFromAssetsFile(resources, "stickers/emoji/001.png", 2);
        assertEquals(whole.getWidth() / 2, half.getWidth());
        assertEquals(whole.getHeight() / 2, half.getHeight());
        // A missing asset yields null rather than throwing.
        assertNull(BitmapUtil.getImageFromAssetsFile(resources, "stickers/none.png"));
    }

    @Test
    public void flipsMirrorThePixelsAndMayFreeTheSource() {
        // The layout is red at top left, blue at top right, green at bottom left and black at
        // bottom right.
        Bitmap source = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        source.setPixel(0, 0, Color.RED);
        source.setPixel(1, 0, Color.BLUE);
        source.setPixel(0, 1, Color.GREEN);
        source.setPixel(1, 1, Color.BLACK);

        // The horizontal flip swaps columns, so row 0 reads blue then red; false leaves the source
        // usable.
        Bitmap mirrored = BitmapUtil.FlipHorizontal(source, false);
        assertEquals(Color.BLUE, mirrored.getPixel(0, 0));
        assertEquals(Color.RED, mirrored.getPixel(1, 0));
        assertFalse(source.isRecycled());

        // The vertical flip swaps rows, so column 0 reads green over red; true recycles the
        // source, which must not be drawn afterwards.
        Bitmap upsideDown = BitmapUtil.FlipVertical(source, true);
        assertEquals(Color.GREEN, upsideDown.getPixel(0, 0));
        assertEquals(Color.RED, upsideDown.getPixel(0, 1));
        assertTrue(source.isRecycled());
    }
}
