/*
 * Averages the coordinates of the pointers that stay down and, on each move, stores how far that
 * average moved since the previous event before asking the listener. The baseline is dropped on up
 * or cancel and reset whenever a pointer joins or leaves, so a change in the pointer count never
 * shows as a jump.
 */
package mobi.alriro.lib.sticker.util;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/** Reports how far the focus (the mean of the pointers) moved since the last event. */
public class MoveGestureDetector {
    public interface OnMoveGestureListener {
        boolean onMove(MoveGestureDetector detector, MotionEvent e);
    }

    public static class SimpleOnMoveGestureListener implements OnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector, MotionEvent e) {
            return false;
        }
    }

    private final OnMoveGestureListener listener;
    /**
     * One object reused for every move; a listener that keeps the value past its call must copy
     * it.
     */
    private final PointF focusDelta = new PointF();
    private PointF lastFocus;

    public MoveGestureDetector(Context context, OnMoveGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            lastFocus = null;
            return true;
        }
        float x = 0, y = 0;
        // On ACTION_POINTER_UP the lifting pointer is still in the event, so its index is skipped;
        // at least one other pointer remains, so count is never zero there.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skip) continue;
            x += event.getX(i);
            y += event.getY(i);
            count++;
        }
        PointF focus = new PointF(x / count, y / count);
        if (lastFocus == null || action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            lastFocus = focus;
            return true;
        }
        // Example: a focus of (150,200) followed by (160,200) gives a delta of (10,0).
        focusDelta.set(focus.x - lastFocus.x, focus.y - lastFocus.y);
        lastFocus = focus;
        return listener.onMove(this, event);
    }

    public PointF getFocusDelta() {
        return focusDelta;
    }
}
