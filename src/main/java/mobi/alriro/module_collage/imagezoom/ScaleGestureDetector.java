/*
 * Adapts the platform ScaleGestureDetector so listeners receive this wrapper instead of the
 * platform object. Touch events go straight to the platform detector, and its callbacks are
 * relayed through the anonymous listener. The scale factor and focus are read from the platform
 * detector on demand.
 */
package mobi.alriro.module_collage.imagezoom;

import android.content.Context;
import android.view.MotionEvent;

/** Pinch-zoom detector handing this class to its listener; the platform detector does the work. */
public class ScaleGestureDetector {
    /**
     * A class with defaults, so a caller overrides only the callbacks it needs: unless overridden,
     * onScale returns false and onScaleBegin returns true.
     */
    public static class OnScaleGestureListener {
        public boolean onScale(ScaleGestureDetector detector) {
            // Returning false tells the platform detector the event was not handled, so it keeps
            // measuring the factor from the last handled event.
            return false;
        }

        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }

    private final android.view.ScaleGestureDetector detector;

    public ScaleGestureDetector(Context context, final OnScaleGestureListener listener) {
        detector = new android.view.ScaleGestureDetector(context,
                new android.view.ScaleGestureDetector.OnScaleGestureListener() {
                    public boolean onScale(android.view.ScaleGestureDetector d) {
                        return listener.onScale(ScaleGestureDetector.this);
                    }

                    public boolean onScaleBegin(android.view.ScaleGestureDetector d) {
                        return listener.onScaleBegin(ScaleGestureDetector.this);
                    }

                    public void onScaleEnd(android.view.ScaleGestureDetector d) {
                        listener.onScaleEnd(ScaleGestureDetector.this);
                    }
                });
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    public float getScaleFactor() {
        return detector.getScaleFactor();
    }

    public float getFocusX() {
        return detector.getFocusX();
    }

    public float getFocusY() {
        return detector.getFocusY();
    }
}
