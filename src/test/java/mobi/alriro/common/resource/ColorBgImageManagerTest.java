/*
 * Checks the colour-background manager: it holds 11 entries, a plain colour entry yields a bitmap
 * filled with its colour, a picture entry decodes its asset and provides an icon, and an unknown
 * name yields null.
 */
package mobi.alriro.common.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.alriro.fotocollage.application.FotoCollageApplication;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorBgImageManagerTest {

    @Test
    public void backgroundsGiveTheirColourOrTheirPicture() {
        Application app = RuntimeEnvironment.getApplication();
        ColorBgImageManager manager = ColorBgImageManager.getInstance(app);
        assertEquals(11, manager.getCount());

        Bitmap blue = ((BgImageRes) manager.getRes("bg_3")).getLocalImageBitmap();
        // bg_3 is expected to be solid #4285f4, sampled at (5, 5).
        assertEquals(Color.parseColor("#4285f4"), blue.getPixel(5, 5));

        // bg_6 is backed by an image asset rather than a plain colour.
        BgImageRes picture = (BgImageRes) manager.getRes(ColorBgImageManager.bg_6);
        Bitmap image = picture.getLocalImageBitmap();
        assertNotNull(image);
        // the 32-pixel asset is read at half size on a low-memory device
        assertEquals(FotoCollageApplication.isLowMemoryDevice ? 16 : 32, image.getWidth());
        assertNotNull(picture.getIconBitmap());
        // An unknown name gives null rather than throwing an exception.
        assertNull(manager.getRes("bg_99"));
    }
}
