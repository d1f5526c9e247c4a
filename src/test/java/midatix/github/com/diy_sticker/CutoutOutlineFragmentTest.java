/*
 * Checks the line outline in NewCutoutActivity's outline screen. A 200x200 green photo and a mask
 * holding only a 100x100 green square are handed over through static fields. The test opens the
 * outline fragment, picks style 3 and taps OK. The result in sAICutResultBitmap must have a white
 * line just outside the square's left edge, keep the green centre, and have a transparent corner.
 * waitFor polls because the fragment and its list appear after background work and looper tasks.
 */
package midatix.github.com.diy_sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import app.common.AppConfig;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutOutlineFragmentTest {

    /**
     * Polls up to 100 times. Each round sleeps 30 ms of real time so worker threads can progress,
     * then advances the main looper 30 ms to run their posted results. After about 3 s it gives up
     * without failing, and the next check fails instead.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        }
    }

    /** The line outline draws the picked colour around the cut-out, keeps the cut-out inside and nothing far outside. */
    @Test
    public void lineOutlineIsDrawnAroundTheCutout() throws Exception {
        AppConfig.appContext = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // The photo is solid green, so any white pixel in the result can only come from the
        // outline.
        photo.eraseColor(Color.rgb(0, 200, 0));
        // The segmented foreground: the photo's pixels in the subject, transparent around it.
        Bitmap mask = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Paint subject = new Paint();
        subject.setColor(Color.rgb(0, 200, 0));
        // The subject is the square from (50,50) to (150,150), 100x100, matching the 100 used in
        // the margin arithmetic below.
        new Canvas(mask).drawRect(50, 50, 150, 150, subject);
        // The activity takes its photo and foreground from these static fields, so both must be
        // set before it is built.
        NewCutoutActivity.sAICutBgBitmap = photo;
        NewCutoutActivity.sAICutFgBitmap = mask;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCutoutActivity.class)
                .putExtra("AICut", true).putExtra("AiCutWithOutline", true);
        NewCutoutActivity activity = Robolectric.buildActivity(NewCutoutActivity.class, intent).setup().get();
        // 1.2 s of looper time lets the activity finish the setup it posts after creation before
        // the outline button is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));

        activity.findViewById(R.id.button_outline).performClick();
        // The fragment is added by a transaction, so it is looked up by its tag until the manager
        // reports it.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("tag_fragment_outline") != null);
        RecyclerView styles = activity.findViewById(R.id.recycler_view_style);
        // The view holder exists only once the style list has been laid out and bound, so the test
        // waits for it before clicking.
        waitFor(() -> styles.findViewHolderForAdapterPosition(3) != null);
        styles.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.image_view_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap result = NewCutoutActivity.sAICutResultBitmap;
        assertNotNull(result);
        assertTrue(activity.isFinishing());
        // The cut-out (100 x 100) sits in the middle with a margin on each side for the outline.
        int margin = (result.getWidth() - 100) / 2;
        assertEquals(Color.WHITE, result.getPixel(margin - 2, result.getHeight() / 2));
        assertEquals(Color.rgb(0, 200, 0), result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
        // Column 0, row 0 is far from the square and must stay fully transparent.
        assertEquals(0, Color.alpha(result.getPixel(0, 0)));
    }
}
