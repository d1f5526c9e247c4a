/*
 * Runs the second adjust screen on a solid 40×30 picture and moves its contrast slider. It then
 * checks both the rendered result and the PNG that the sure button writes to the cache folder,
 * reusing the reflection and looper helpers from the first adjust test. The file is read back as
 * bytes and decoded to confirm that the saved pixel matches the rendered one.
 */
package mobi.alriro.common.activity;

import static mobi.alriro.common.activity.AdjustActivityTest.awaitResult;
import static mobi.alriro.common.activity.AdjustActivityTest.field;
import static mobi.alriro.common.activity.AdjustActivityTest.idle;
import static mobi.alriro.common.activity.AdjustActivityTest.slide;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.example.adjustmodle.adjust.AdjustBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import app.common.AppConfig;
import app.remoteconfig.FileUtil;
import midatix.github.com.base_libs.AdjustItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Adjust2ActivityTest {
    @Test
    public void contrastSliderScalesThePictureAndSureSavesItAsAFile() throws Exception {
        AppConfig.throttleReady = true;
        // One solid colour means any pixel, here (5, 5), shows the whole effect.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 120, 40));
        TemplateCollageActivity.cropbitmap = picture;
        TemplateCollageActivity.cachename = "adjust2test.png";
        Adjust2Activity activity = Robolectric.buildActivity(Adjust2Activity.class).setup().get();
        idle(300);

        List<AdjustItem> list = (List<AdjustItem>) field(activity, "list");
        // Item 1 is contrast; clicking it adds its slide-up bar as the last child of menuparent,
        // which is how the next line finds the bar.
        activity.AdjustClick(1, list.get(1));
        idle(50);
        AdjustBarLayout bar = (AdjustBarLayout) activity.menuparent.getChildAt(activity.menuparent.getChildCount() - 1);
        slide(bar, 50);

        // contrast scales each channel by 1 + 0.003 x progress
        Bitmap result = awaitResult(activity);
        assertNotNull(result);
        // Progress 50 gives a factor of 1.15: 200 becomes 230, 120 becomes 138 and 40 becomes 46.
        assertEquals(Color.rgb(230, 138, 46), result.getPixel(5, 5));

        activity.findViewById(mobi.alriro.common.R.id.btn_sure).performClick();
        idle(600);
        // The file name is the cachename set above, inside the .cache folder.
        File saved = new File(FileUtil.getDir("/.cache/"), "adjust2test.png");
        assertTrue(saved.exists());
        assertEquals(Color.rgb(230, 138, 46), decoded(saved).getPixel(5, 5));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** Read by bytes: BitmapFactory.decodeFile closes its descriptor in a way this JVM refuses. */
    private static Bitmap decoded(File file) throws Exception {
        byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
