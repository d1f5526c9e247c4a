/*
 * Turns raw touch events into begin, scale and end calls by measuring, on each event, the distance
 * between pointer 0 and pointer 1. previousSpan only moves to the current span at begin and when
 * onScale returns true, so a listener that returns false gets a factor measured from the last
 * accepted span.
 */
package app.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Two-finger pinch detector: reports the change of the distance between the first two pointers.
 */
public class ScaleDetector {

    public static class SimpleListener {
        public boolean onScaleBegin(ScaleDetector detector) {
            return true;
        }

        public boolean onScale(ScaleDetector detector) {
            return false;
        }

        public void onScaleEnd(ScaleDetector detector) {
        }
    }

    private final SimpleListener listener;
    private boolean inProgress;
    private float previousSpan;
    private float currentSpan;

    public ScaleDetector(Context context, SimpleListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL) {
            if (inProgress) listener.onScaleEnd(this);
            inProgress = false;
            return true;
        }
        if (event.getPointerCount() < 2) return false;
        currentSpan = span(event);
        if (!inProgress) {
            previousSpan = currentSpan;
            // A false from onScaleBegin leaves the gesture unstarted, so begin is asked again on
            // the next two-pointer event.
            inProgress = listener.onScaleBegin(this);
        } else if (action == MotionEvent.ACTION_MOVE && listener.onScale(this)) {
            previousSpan = currentSpan;
        }
        return true;
    }

    public float getScaleFactor() {
        // Spans of 200 then 250 give 1.25; a previous span of zero, with both pointers on one
        // spot, gives 1.
        return previousSpan > 0 ? currentSpan / previousSpan : 1f;
    }

    private static float span(MotionEvent e) {
        return (float) Math.hypot(e.getX(1) - e.getX(0), e.getY(1) - e.getY(0));
    }
}
