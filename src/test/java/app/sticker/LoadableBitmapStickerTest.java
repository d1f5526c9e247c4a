/*
 * Checks the sizes at which a cached sticker image is decoded. The test writes a 96×96 PNG to a
 * temporary folder and points a LoadableBitmapSticker at it as a cache file. It then compares the
 * widths of the full, thumbnail and default bitmaps. The default size depends on the static
 * AppConfig.deviceLevel, which the test sets to two values.
 */
package app.sticker;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.common.AppConfig;
import mobi.alriro.lib.resource.WBRes;

@RunWith(RobolectricTestRunner.class)
public class LoadableBitmapStickerTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Test
    public void aSavedStickerDecodesWholeAsAThumbnailAndSmallerOnALowMemoryDevice() throws Exception {
        File file = storage.newFile("diy_1.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LoadableBitmapSticker sticker = new LoadableBitmapSticker();
        sticker.setContext(RuntimeEnvironment.getApplication());
        sticker.setImagePath(file.getPath());
        sticker.setImageType(WBRes.LocationType.CACHE);

        // The full bitmap keeps the source width of 96.
        assertEquals(96, sticker.loadFullBitmap().getWidth());
        // The thumbnail is 32 wide, a third of the 96 px source.
        assertEquals(32, sticker.loadThumbnail().getWidth());
        AppConfig.deviceLevel = 256;
        // With deviceLevel 256, the default bitmap matches the thumbnail width of 32; with 64 it
        // drops to 24.
        assertEquals(32, sticker.loadDefaultBitmap().getWidth());
        AppConfig.deviceLevel = 64;
        assertEquals(24, sticker.loadDefaultBitmap().getWidth());
    }
}
