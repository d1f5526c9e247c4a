/*
 * Tracks the angle of the line from pointer 0 to pointer 1. The first event with two pointers sets
 * the baseline and asks onRotateBegin, whose answer decides whether a gesture is in progress;
 * later moves report each change through onRotate. Fewer than two pointers, a pointer lifting, up
 * or cancel end it, and onRotateEnd is called only for a gesture in progress.
 */
package mobi.alriro.lib.sticker.util;

import android.content.Context;
import android.view.MotionEvent;

/** Two-finger rotation: the change, in degrees, of the angle of the line between the first two pointers. */
public class RotateGestureDetector {
    public interface OnRotateGestureListener {
        boolean onRotate(RotateGestureDetector detector);

        boolean onRotateBegin(RotateGestureDetector detector);

        void onRotateEnd(RotateGestureDetector detector);
    }

    public static class SimpleOnRotateGestureListener implements OnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onRotateBegin(RotateGestureDetector detector) {
            return true;
        }

        @Override
        public void onRotateEnd(RotateGestureDetector detector) {
        }
    }

    private final OnRotateGestureListener listener;
    private boolean inProgress;
    private float lastAngle, delta;

    public RotateGestureDetector(Context context, OnRotateGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (event.getPointerCount() < 2 || action == MotionEvent.ACTION_POINTER_UP
                || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (inProgress) {
                inProgress = false;
                listener.onRotateEnd(this);
            }
            return true;
        }
        float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
        if (!inProgress) {
            lastAngle = angle;
            delta = 0;
            // If the listener declines, the next two-pointer event resets the baseline and asks it
            // again.
            inProgress = listener.onRotateBegin(this);
            return true;
        }
        delta = lastAngle - angle;
        // Wraps the difference into -180..180 across the atan2 seam; for example, a last angle of
        // 170 and a new one of -175 give 345, which is reported as -15.
        if (delta > 180) delta -= 360;
        if (delta < -180) delta += 360;
        lastAngle = angle;
        return listener.onRotate(this);
    }

    public float getRotationDegreesDelta() {
        return delta;
    }
}
