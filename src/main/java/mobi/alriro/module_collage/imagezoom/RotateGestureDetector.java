/*
 * Turns pairs of touch points into a per-event rotation delta for a three-callback listener. The
 * first event with two or more pointers stores the angle of the line from pointer 0 to pointer 1
 * and asks onRotateBegin. Later events store the change and call onRotate, and an up, a cancel or
 * fewer than two pointers call onRotateEnd once. Listeners read the delta and the midpoint back
 * through the getters inside the callback.
 */
package mobi.alriro.module_collage.imagezoom;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Two-finger rotation detector: reports the change of the angle of the line between the first two
 * pointers since the last event, in degrees, around their midpoint.
 */
public class RotateGestureDetector {
    public interface OnRotateGestureListener {
        boolean onRotateBegin(RotateGestureDetector detector);

        boolean onRotate(RotateGestureDetector detector);

        void onRotateEnd(RotateGestureDetector detector);
    }

    private final OnRotateGestureListener listener;
    private boolean inProgress;
    private float lastAngle, delta, focusX, focusY;

    public RotateGestureDetector(Context context, OnRotateGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Any pointer lifting ends the gesture, even when two fingers are still down, and the next
        // move starts over from a fresh angle.
        if (event.getPointerCount() < 2 || action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP) {
            if (inProgress) {
                inProgress = false;
                listener.onRotateEnd(this);
            }
            return true;
        }
        float dx = event.getX(1) - event.getX(0), dy = event.getY(1) - event.getY(0);
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        focusX = (event.getX(0) + event.getX(1)) / 2;
        focusY = (event.getY(0) + event.getY(1)) / 2;
        if (!inProgress) {
            lastAngle = angle;
            delta = 0;
            inProgress = listener.onRotateBegin(this);
            return true;
        }
        delta = angle - lastAngle;
        // Keeps delta within ±180 across the atan2 seam: going from 170° to -170° gives -340,
        // which is corrected to +20.
        if (delta > 180) delta -= 360;
        if (delta < -180) delta += 360;
        lastAngle = angle;
        listener.onRotate(this);
        return true;
    }

    public float getRotationDegreesDelta() {
        return delta;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }
}
