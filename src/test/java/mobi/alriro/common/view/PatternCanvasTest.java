package mobi.alriro.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import mobi.alriro.pattern.bean.PatternChangeBean;
import mobi.alriro.pattern.bean.RandomBean;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PatternCanvasTest {

    /** A chosen pattern fills the whole canvas: its colour behind, the pattern image tiled over it. */
    @Test
    public void patternFillsCanvasWithColourAndTiles() {
        Bitmap tile = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        tile.eraseColor(Color.RED);
        RandomBean random = new RandomBean();
        random.setWidth(400);
        random.setHeight(400);
        random.setColor(Color.BLUE);
        random.setDsize(1f);
        random.setSize(2);

        Bitmap canvas = PatternCanvas.newBitmap(1, tile, tile, random, new PatternChangeBean());

        assertEquals(400, canvas.getWidth());
        assertEquals(400, canvas.getHeight());
        int red = 0, blue = 0;
        for (int y = 0; y < 400; y += 4) {
            for (int x = 0; x < 400; x += 4) {
                int p = canvas.getPixel(x, y);
                if (Color.red(p) > 200 && Color.blue(p) < 60) red++;
                if (Color.blue(p) > 200 && Color.red(p) < 60) blue++;
            }
        }
        assertTrue("pattern tiles drawn: " + red, red > 100);
        assertTrue("background colour shows between tiles: " + blue, blue > 500);
    }
}
