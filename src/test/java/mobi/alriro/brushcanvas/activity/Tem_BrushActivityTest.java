/*
 * Checks Tem_BrushActivity's drawing canvas with synthetic touch strokes. start() resets the
 * AppConfig and static inputs, starts the activity on a 200x200 grey picture and lets it settle.
 * One test draws a white stroke, erases it, then checks that undo and redo bring back and clear
 * the centre pixel. The other paints across the fitted picture and taps confirm, expecting
 * RESULT_OK, an "allx" extra and a result bitmap the size of the picture's fitted side, white
 * along the stroke and transparent above it.
 */
package mobi.alriro.brushcanvas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

import app.common.AppConfig;
import mobi.alriro.brushcanvas.view.DissolveBrushView;
import mobi.alriro.fotocollage.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Tem_BrushActivityTest {

    /**
     * Each event uses now as both down time and event time and is recycled after dispatch, since
     * obtain takes it from a pool.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Statics are reset on every start, so values left by another test cannot leak into this one.
     */
    private static Tem_BrushActivity start() {
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        AppConfig.brushSourceBitmap = picture;
        // Cleared here so that a non-null result after confirm can only come from this run.
        AppConfig.brushResultBitmap = null;
        AppConfig.openTextBrush = false;
        AppConfig.openShapeBrush = false;
        Tem_BrushActivity.oldBrushSticker = null;
        Tem_BrushActivity activity = Robolectric.buildActivity(Tem_BrushActivity.class).setup().get();
        // 600 ms of looper time lets the activity finish its posted setup, so the canvas has its
        // size before strokes are sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return activity;
    }

    /**
     * A horizontal stroke from a quarter to three quarters of the width in 4 px steps. It always
     * passes the view's centre column, since w/4 ≤ w/2 ≤ 3w/4.
     */
    private static void stroke(View view, float y) {
        int w = view.getWidth();
        touch(view, MotionEvent.ACTION_DOWN, w / 4f, y);
        for (float x = w / 4f; x <= 3 * w / 4f; x += 4) {
            touch(view, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(view, MotionEvent.ACTION_UP, 3 * w / 4f, y);
    }

    /** The eraser clears a painted stroke; undo brings the paint back and redo clears it again. */
    @Test
    public void eraserClearsAndUndoRedoFollow() {
        Tem_BrushActivity activity = start();
        DissolveBrushView brushView = activity.findViewById(R.id.brush_view);
        int cx = brushView.getWidth() / 2, cy = brushView.getHeight() / 2;
        stroke(brushView, cy);
        // renderBitmap(0) shows the canvas as painted; the default brush leaves white at the
        // centre.
        assertEquals(Color.WHITE, brushView.renderBitmap(0).getPixel(cx, cy));

        activity.findViewById(R.id.eraser).performClick();
        stroke(brushView, cy);
        // The same stroke with the eraser clears the centre to full transparency.
        assertEquals(0, Color.alpha(brushView.renderBitmap(0).getPixel(cx, cy)));

        // Undo removes the erase, so the white returns; redo applies the erase again.
        activity.findViewById(R.id.undo).performClick();
        assertEquals(Color.WHITE, brushView.renderBitmap(0).getPixel(cx, cy));
        activity.findViewById(R.id.redo).performClick();
        assertEquals(0, Color.alpha(brushView.renderBitmap(0).getPixel(cx, cy)));
    }

    /** A stroke of the solid (white) brush paints the canvas along its path; OK hands the picture's part back. */
    @Test
    public void strokePaintsAlongItsPathAndIsHandedBack() {
        Tem_BrushActivity activity = start();
        View brushView = activity.findViewById(R.id.brush_view);
        int w = brushView.getWidth(), h = brushView.getHeight();
        // The square picture is fitted into the canvas: its side is the canvas's smaller side.
        int side = Math.min(w, h);

        // The stroke spans side/3 on each side of the centre and stays within the fitted picture.
        // For example, w = 300 and h = 400 give side 300 and a stroke from x = 50 to x = 250.
        touch(brushView, MotionEvent.ACTION_DOWN, w / 2f - side / 3f, h / 2f);
        for (float x = w / 2f - side / 3f; x <= w / 2f + side / 3f; x += 4) {
            touch(brushView, MotionEvent.ACTION_MOVE, x, h / 2f);
        }
        touch(brushView, MotionEvent.ACTION_UP, w / 2f + side / 3f, h / 2f);

        activity.findViewById(R.id.confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        // "allx" must match the fitted side to within 1 px.
        assertEquals(side, data.getFloatExtra("allx", 0), 1f);
        Bitmap result = AppConfig.brushResultBitmap;
        assertNotNull(result);
        // The result is the picture's part of the canvas, so its width is about the fitted side,
        // not the canvas width.
        assertEquals(side, result.getWidth(), 1);
        // White along the stroke, nothing above it.
        assertEquals(Color.WHITE, result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
        // Row 2 is near the top of the result, well above the stroke, so it must be transparent.
        assertEquals(0, Color.alpha(result.getPixel(result.getWidth() / 2, 2)));
    }
}
