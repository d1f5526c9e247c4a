/*
 * Renders real pixels with native graphics to check a cut-out layer end to end. The test masks a
 * photo with a cut bitmap, then draws the masked result with a coloured outline.
 */
package app.outline;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutLayerTest {

    /** The photo is cut by the layer's cut-out at its offset, then drawn with an outline in the picked colour. */
    @Test
    public void cutsThePhotoAndDrawsItsOutline() {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        Bitmap cut = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // Only the 20 by 20 square from 10 to 29 is opaque, so the rest of the 40-pixel cut stays
        // transparent.
        for (int y = 10; y < 30; y++) for (int x = 10; x < 30; x++) cut.setPixel(x, y, Color.WHITE);

        CutoutLayer layer = new CutoutLayer();
        layer.setSize(100, 100);
        layer.setAiCutBitmap(cut, 30, 30);
        Bitmap sticker = layer.applyMask(photo);
        assertEquals(40, sticker.getWidth());
        assertEquals(Color.GREEN, sticker.getPixel(20, 20));
        // Pixel (5, 5) lies outside the white square, so it is masked away.
        assertEquals(0, Color.alpha(sticker.getPixel(5, 5)));

        layer.setEffect(new ColorListAdapter(new int[]{Color.RED}, null, ""));
        layer.setMode(OutlineType.OUT_LINE);
        layer.setIndex(0);
        Bitmap out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Matrix at = new Matrix();
        at.setTranslate(30, 30);
        layer.draw(new Canvas(out), sticker, at);
        assertEquals(Color.GREEN, out.getPixel(50, 50));
        // Translated by 30, the green square covers 40 to 59. x 61 falls in the red outline band
        // just past it, while x 66 lies beyond the band and stays transparent.
        assertEquals(Color.RED, out.getPixel(61, 50));
        assertEquals(0, Color.alpha(out.getPixel(66, 50)));
    }
}
