/*
 * Draws two ThemeTouchBean slots onto one 100-by-150 bitmap: a 100-by-100 square with a 100-by-50
 * strip below it. It then checks that each photo covers its slot, with a wide photo cropped around
 * its centre.
 */
package mobi.alriro.common.view.theme;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.newsticker.collagelib.core.Bitwithuri;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeTouchBeanTest {

    /**
     * Fills the whole bitmap with left, then clips to the right half and fills that with right,
     * giving a photo split down the middle.
     */
    private static Bitmap photo(int w, int h, int left, int right) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(left);
        canvas.clipRect(w / 2, 0, w, h);
        canvas.drawColor(right);
        return bitmap;
    }

    private static ThemeTouchBean slot(int l, int t, int r, int b, Bitmap photo) {
        ThemeTouchBean bean = new ThemeTouchBean();
        bean.setBitwithuri(new Bitwithuri(null, null, 0));
        bean.setpos(l, t, r, b);
        bean.setBitmap(photo, true);
        return bean;
    }

    /**
     * A theme of two slots: each photo fills its own slot, a wide photo cropped to the slot's
     * shape around its centre.
     */
    @Test
    public void eachPhotoFillsItsSlot() {
        // dpsize is static and is set before any bean draws.
        FotoCollageApplication.dpsize = 1f;
        ThemeTouchBean top = slot(0, 0, 100, 100, photo(400, 200, Color.RED, Color.GREEN));
        ThemeTouchBean bottom = slot(0, 100, 100, 150, photo(50, 100, Color.BLUE, Color.BLUE));

        Bitmap theme = Bitmap.createBitmap(100, 150, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(theme);
        top.draw(canvas);
        bottom.draw(canvas);

        // The square slot shows the middle square (100..300) of the 400x200 photo: red left, green right.
        assertEquals(Color.RED, theme.getPixel(10, 50));
        // Fitting the photo's 200 rows into 100 gives a factor of 0.5. So slot x 10 reads photo x
        // 100 + 20 = 120 (red, left of 200), and slot x 90 reads 100 + 180 = 280 (green).
        assertEquals(Color.GREEN, theme.getPixel(90, 50));
        assertEquals(Color.BLUE, theme.getPixel(50, 125));
        // The bottom photo is blue throughout, so a point near the slot's corner shows that it
        // covers the whole strip.
        assertEquals(Color.BLUE, theme.getPixel(5, 145));
    }
}
