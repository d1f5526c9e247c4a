/*
 * Drives the brush screen under Robolectric with native graphics by feeding synthetic finger
 * strokes into the brush view. It then checks what the screen hands back through its static result
 * bitmap, the result intent's offset extras and the shared history list. Each test seeds the
 * static picture and clears the history list on TemplateCollageActivity before building the
 * activity, because those statics outlive a single test. A stroke is always a down, then a run of
 * moves, then an up, in that order, each sent as its own event.
 */
package mobi.alriro.common.brush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import mobi.alriro.fotocollage.R;
import mobi.alriro.common.activity.TemplateCollageActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Tem_BrushActivityTest {

    /**
     * Uses the same uptime for down time and event time with meta state 0, and sends the event
     * through dispatchTouchEvent so the view's normal touch path handles it; the pooled event is
     * recycled once it has been delivered.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger stroke stamps the brush along its path; OK hands back the painted band and its place. */
    @Test
    public void strokePaintsAlongItsPathAndIsHandedBack() {
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // Grey fill keeps the picture opaque, unlike the second test, which leaves its picture
        // transparent.
        picture.eraseColor(Color.GRAY);
        TemplateCollageActivity.brushBitmap = picture;
        TemplateCollageActivity.mBrushHistroyList = null;
        Tem_BrushActivity activity = Robolectric.buildActivity(Tem_BrushActivity.class).setup().get();
        // Runs main-looper tasks due within 600 ms so work the activity schedules during setup has
        // finished; the width check below then confirms the view has been laid out to the
        // picture's 200 pixels.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View brushView = activity.findViewById(R.id.dissolve_brush);
        assertEquals(200, brushView.getWidth());

        touch(brushView, MotionEvent.ACTION_DOWN, 20, 100);
        // Moves in 5-pixel steps from 25 to 180 give 32 move events, so the stroke covers x 20 to
        // 180 along the single row y = 100.
        for (int x = 25; x <= 180; x += 5) {
            touch(brushView, MotionEvent.ACTION_MOVE, x, 100);
        }
        touch(brushView, MotionEvent.ACTION_UP, 180, 100);
        // A fully opaque back button after the stroke marks undo as available.
        assertEquals(1f, activity.findViewById(R.id.btn_back).getAlpha(), 0f);

        activity.findViewById(R.id.btn_sure).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap result = Tem_BrushActivity.resultBitmap;
        assertNotNull(result);
        float top = shadowOf(activity).getResultIntent().getFloatExtra("topy", -1);
        float left = shadowOf(activity).getResultIntent().getFloatExtra("topx", -1);
        // The topx and topy extras give the band's offset inside the picture, so subtracting them
        // maps picture points into the result; for example, with topy 60, picture row 100 is
        // result row 40.
        assertTrue(Color.alpha(result.getPixel((int) (20 - left), (int) (100 - top))) > 0);
        assertTrue(Color.alpha(result.getPixel((int) (100 - left), (int) (100 - top))) > 0);
        // A height below 200 shows that the result is cropped to the stroke's band rather than
        // covering the whole picture.
        assertTrue("only the stroke's band", result.getHeight() < 200);
        // The history list holds one entry for the single stroke.
        assertEquals(1, TemplateCollageActivity.mBrushHistroyList.size());
    }

    /** Undo takes the stroke away, so OK hands back nothing; the eraser clears what it passes over. */
    @Test
    public void undoneOrErasedStrokeLeavesNothingToHandBack() {
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        TemplateCollageActivity.brushBitmap = picture;
        TemplateCollageActivity.mBrushHistroyList = null;
        Tem_BrushActivity activity = Robolectric.buildActivity(Tem_BrushActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View brushView = activity.findViewById(R.id.dissolve_brush);
        stroke(brushView);
        // After the undo, the forward button turns fully opaque, and the test presses it before
        // switching to the eraser.
        activity.findViewById(R.id.btn_back).performClick();
        assertEquals(1f, activity.findViewById(R.id.btn_go).getAlpha(), 0f);
        activity.findViewById(R.id.btn_go).performClick();

        activity.findViewById(R.id.eraser).performClick();
        ((mobi.alriro.brushcanvas.view.DissolveBrushView) brushView).setBrushSize(80);
        stroke(brushView);
        activity.findViewById(R.id.btn_sure).performClick();
        // With nothing painted left, OK reports RESULT_CANCELED and leaves the static result
        // bitmap null.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(null, Tem_BrushActivity.resultBitmap);
        // Two history entries remain after the stroke, the undo, the forward click and the eraser
        // stroke.
        assertEquals(2, TemplateCollageActivity.mBrushHistroyList.size());
    }

    /**
     * Traces the same path as the first test, so the eraser passes exactly over the painted row.
     */
    private static void stroke(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 20, 100);
        for (int x = 25; x <= 180; x += 5) {
            touch(view, MotionEvent.ACTION_MOVE, x, 100);
        }
        touch(view, MotionEvent.ACTION_UP, 180, 100);
    }
}
