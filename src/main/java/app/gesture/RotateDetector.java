/*
 * Turns raw touch events into begin, rotate and end calls by measuring, on each event, the angle
 * of the line from pointer 0 to pointer 1. The delta is measured from previousAngle. previousAngle
 * only moves to the current angle at begin and when onRotate returns true, so a listener that
 * returns false sees the turn keep adding up.
 */
package app.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Two-finger twist detector: reports the turn of the line through the first two pointers, in
 * degrees, positive counter-clockwise on the screen.
 */
public class RotateDetector {

    public static class SimpleListener {
        public boolean onRotateBegin(RotateDetector detector) {
            return true;
        }

        public boolean onRotate(RotateDetector detector) {
            return false;
        }

        public void onRotateEnd(RotateDetector detector) {
        }
    }

    private final SimpleListener listener;
    private boolean inProgress;
    private double previousAngle;
    private double currentAngle;

    public RotateDetector(Context context, SimpleListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Any finger lifting ends the gesture, even if more fingers stay down; the next
        // two-pointer event begins a new one.
        if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL) {
            if (inProgress) listener.onRotateEnd(this);
            inProgress = false;
            return true;
        }
        if (event.getPointerCount() < 2) return false;
        currentAngle = Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
        if (!inProgress) {
            previousAngle = currentAngle;
            inProgress = listener.onRotateBegin(this);
        } else if (action == MotionEvent.ACTION_MOVE && listener.onRotate(this)) {
            previousAngle = currentAngle;
        }
        return true;
    }

    public float getRotationDegreesDelta() {
        // Wrapped into -180..180: a previous angle of 170 and a current one of -170 give 340,
        // which becomes -20.
        double d = previousAngle - currentAngle;
        while (d > 180) d -= 360;
        while (d < -180) d += 360;
        return (float) d;
    }
}
