/*
 * Checks that ShapeBrushPath stamps its brush image only at spaced points along a stroke. One
 * image is loaded into ShapeBrushRes. A first point and 32 further points along row 50 are fed in,
 * and the path is drawn onto a 200x100 bitmap. Exactly three brush points must be kept, each
 * painted at its centre, while the top and bottom rows at column 100 stay empty.
 */
package mobi.alriro.brushcanvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapeBrushPathTest {

    @Test
    public void strokeStampsTheBrushImageAlongItsPoints() {
        ShapeBrushRes res = new ShapeBrushRes();
        res.addImageFileName("brush/img_01.png");
        // Bitmaps come from the application context, so addImageFileName must be called before
        // loadBitmaps.
        res.loadBitmaps(RuntimeEnvironment.getApplication());
        ShapeBrushPath path = new ShapeBrushPath(res, 50);
        path.addFirstPoint(20, 50);
        // x runs 25, 30, …, 180, 32 calls, all on row 50 with the last argument 1.
        for (int x = 25; x <= 180; x += 5) {
            path.isshoulddraw(x, 50, 1);
        }
        Bitmap canvasBitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        path.draw(new Canvas(canvasBitmap));

        // Only three of these points are kept as stamps, so isshoulddraw keeps only some of the
        // points it is given.
        assertEquals(3, path.getBrushPointList().size());
        for (BrushPoint point : path.getBrushPointList()) {
            // Each kept stamp must leave a non-transparent pixel at its own centre on row 50.
            assertTrue("x=" + point.x, Color.alpha(canvasBitmap.getPixel((int) point.x, 50)) > 0);
        }
        // 0 is fully transparent black, so near the top and bottom edges nothing is drawn.
        assertEquals(0, canvasBitmap.getPixel(100, 2));
        assertEquals(0, canvasBitmap.getPixel(100, 97));
    }
}
