/*
 * Checks the eraser in NewDiyBrushActivity's brush view. A 300x300 blue photo is handed over
 * through NewCutoutActivity.oldBit. The test sends a horizontal erase stroke across the middle of
 * the cutter rectangle with synthetic touch events. It then checks that the middle of the stroke
 * is transparent while a point a third of the height lower stays blue, and that undo restores the
 * middle.
 */
package midatix.github.com.diy_sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import midatix.github.com.diy_sticker.brush.DiyBrushView;
import midatix.github.com.diy_sticker.view.NewBrushLayout;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewDiyBrushActivityTest {

    /**
     * Down time and event time are both now, with no modifier keys. The event is recycled after
     * dispatch because obtain takes it from a shared pool.
     */
    private static void touch(DiyBrushView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** An eraser stroke clears the cut-out along its path and leaves it elsewhere; undo brings it back. */
    @Test
    public void eraserStrokeClearsPixelsAlongItsPath() {
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // The activity reads its picture from this static field when created, so it is set first.
        NewCutoutActivity.oldBit = photo;
        NewDiyBrushActivity activity = Robolectric.buildActivity(NewDiyBrushActivity.class).setup().get();
        // 400 ms of looper time lets the view finish its posted setup so getResultBitmap is
        // non-null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        DiyBrushView brush = ((NewBrushLayout) activity.findViewById(R.id.brushlayout)).getDiyBrushView();
        assertNotNull(brush.getResultBitmap());
        // The code treats cutterSize as four edges: entries 0 and 2 horizontal, entries 1 and 3
        // vertical.
        float[] r = NewDiyBrushActivity.cutterSize;
        // The stroke runs across the vertical middle, 20 px in from each side. For example, {0, 0,
        // 300, 300} gives y = 150, x0 = 20 and x1 = 280.
        float y = (r[1] + r[3]) / 2, x0 = r[0] + 20, x1 = r[2] - 20;
        // A third of the height below the middle; with the same example, 150 + 300 / 3 = 250, far
        // enough from the stroke to be untouched.
        int below = (int) (y + (r[3] - r[1]) / 3);
        assertEquals(Color.BLUE, brush.getResultBitmap().getPixel((int) ((x0 + x1) / 2), (int) y));

        touch(brush, MotionEvent.ACTION_DOWN, x0, y);
        // Moves every 10 px, so the eraser width must cover the gaps for the middle pixel to be
        // cleared.
        for (float x = x0; x <= x1; x += 10) touch(brush, MotionEvent.ACTION_MOVE, x, y);
        touch(brush, MotionEvent.ACTION_UP, x1, y);

        Bitmap result = brush.getResultBitmap();
        assertEquals(0, Color.alpha(result.getPixel((int) ((x0 + x1) / 2), (int) y)));
        assertEquals(Color.BLUE, result.getPixel((int) ((x0 + x1) / 2), below));

        // Undo must restore the whole stroke, including the middle pixel.
        brush.undo();
        assertEquals(Color.BLUE, brush.getResultBitmap().getPixel((int) ((x0 + x1) / 2), (int) y));
    }
}
