/*
 * Draws brush strokes onto a 200×100 bitmap using Robolectric's native graphics, then inspects
 * pixels. Each test points the static AppState context and canvas bitmap at fresh values, builds a
 * brush, and moves it along y=50 from x=20 to x=180 before drawing once. The path brush is loaded
 * from a single red tintable image; it must cover the line and leave the top and bottom rows
 * empty. The stamp brush uses a static hit tester, so it paints only where x is below 100.
 */
package brush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import common.AppState;
import constants.BrushKind;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrushStrokeTest {
    private Bitmap canvasBitmap;

    @Before
    public void setUp() {
        AppState.context = RuntimeEnvironment.getApplication();
        canvasBitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // Set before each test, so the static refers to this test's fresh, fully transparent
        // bitmap.
        AppState.canvasBitmap = canvasBitmap;
    }

    /** Drags a brush from (20,50) to (180,50) in small steps and draws it onto the canvas. */
    private void stroke(BrushBase brush) {
        // 33 moves, 5 px apart: x = 20, 25, …, 180, each with the same third argument of 1.
        for (int x = 20; x <= 180; x += 5) {
            brush.onMove(x, 50, 1);
        }
        // Drawing happens only once, after all moves, on a canvas over the shared bitmap.
        brush.draw(new Canvas(canvasBitmap));
    }

    @Test
    public void pathBrushStampsImagesAlongTheStroke() throws Exception {
        Bitmap stampImage = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        stampImage.eraseColor(Color.RED);
        File file = new File(AppState.context.getCacheDir(), "stamp.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            stampImage.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BrushResource resource = new BrushResource();
        resource.addImagePath(file.getPath());
        resource.tintable = true;
        resource.setRows(1);
        resource.setCols(1);
        resource.setRandomOrder(false);
        resource.load();

        PathBrush brush = new PathBrush(resource, 1);
        stroke(brush);

        assertTrue(brush.hasStamps());
        // Samples x = 30, 40, …, 170 on the stroke line, 10 px inside each end; the message names
        // the failing x.
        for (int x = 30; x <= 170; x += 10) {
            assertEquals("x=" + x, Color.RED, canvasBitmap.getPixel(x, 50));
        }
        // Pixels 45 px above and below the line stay 0 (fully transparent), so the stamps stay
        // near the stroke.
        assertEquals(0, canvasBitmap.getPixel(100, 5));
        assertEquals(0, canvasBitmap.getPixel(100, 95));
    }

    @Test
    public void stampBrushPaintsOnlyWhereTheHitTesterHits() {
        // Only the left half is hit, in blue.
        StampBrush.setHitTester((x, y) -> {
            HitResult result = new HitResult();
            // Hits for x under 100, the left half of the 200 px canvas, whatever the y.
            result.hit = x < 100;
            result.color = Color.BLUE;
            return result;
        });
        StampBrush brush = new StampBrush(new BrushStamp(BrushKind.STAMP_NARROW), 1);
        stroke(brush);

        assertEquals(Color.BLUE, canvasBitmap.getPixel(60, 50));
        // At y=5 the tester still hits, but the pixel is far from the stroke, so no blue is
        // painted there.
        assertNotEquals(Color.BLUE, canvasBitmap.getPixel(60, 5));
        // x=170 lies on the stroke but in the right half, which is not hit, so it stays
        // transparent.
        assertEquals(0, canvasBitmap.getPixel(170, 50));
    }
}
