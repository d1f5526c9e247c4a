package mobi.alriro.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import mobi.alriro.common.R;
import mobi.alriro.common.view.LongpicView.LongPicView;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.fotocollage.share.ShareActivity;
import mobi.alriro.lib.swap.SwapBitmap;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LongpicActivityTest {

    @After
    public void clearSelection() {
        GalleryActivity.uriList.clear();
        SwapBitmap.swapIn = null;
    }

    private Uri photo(String name, int w, int h, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void twoPhotosMakeOneLongPictureThatSavingHandsToTheShareScreen() throws Exception {
        GalleryActivity.uriList.add(photo("red.png", 200, 100, Color.RED));
        GalleryActivity.uriList.add(photo("blue.png", 200, 300, Color.BLUE));
        LongpicActivity activity = Robolectric.buildActivity(LongpicActivity.class).setup().get();
        LongPicView longpic = activity.findViewById(R.id.longpic);
        for (int i = 0; i < 200 && longpic.getBitmaps().size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();

        float width = ScreenInfoUtil.getScreenWidth(activity) - FotoCollageApplication.density * 50;
        assertEquals(2, longpic.getBitmaps().size());
        assertEquals((int) width, longpic.getLayoutParams().width);
        assertEquals((int) (100 * width / 200 + 300 * width / 200) + (int) (FotoCollageApplication.density * 15),
                longpic.getLayoutParams().height);

        // One frame of the screen, which lays out the photos' places.
        longpic.draw(new Canvas(Bitmap.createBitmap(longpic.getWidth(), longpic.getHeight(), Bitmap.Config.ARGB_8888)));
        activity.findViewById(R.id.btn_share).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(SwapBitmap.swapIn);
        assertEquals(longpic.getWidth(), SwapBitmap.swapIn.getWidth());
        assertEquals(longpic.getFloatWidth(), SwapBitmap.swapIn.getHeight());
        assertTrue(SwapBitmap.swapIn.getHeight() > 0);
    }
}
