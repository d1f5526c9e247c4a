/*
 * Wraps the platform ScaleGestureDetector and forwards each of its three callbacks with this
 * wrapper in place of the platform object, so listeners read the factor through getScaleFactor
 * here.
 */
package mobi.alriro.lib.sticker.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/** Pinch zoom handing this class to its listener; the platform detector does the work. */
public class MyScaleGestureDetector {
    public interface OnScaleGestureListener {
        boolean onScale(MyScaleGestureDetector detector);

        boolean onScaleBegin(MyScaleGestureDetector detector);

        void onScaleEnd(MyScaleGestureDetector detector);
    }

    public static class SimpleOnScaleGestureListener implements OnScaleGestureListener {
        @Override
        public boolean onScale(MyScaleGestureDetector detector) {
            // Returning false leaves the event unhandled, so the platform detector keeps measuring
            // the factor from the span it last accepted instead of from the latest one.
            return false;
        }

        @Override
        public boolean onScaleBegin(MyScaleGestureDetector detector) {
            // Returning true lets the platform detector go on with the gesture; false makes it
            // ignore the rest of that pinch.
            return true;
        }

        @Override
        public void onScaleEnd(MyScaleGestureDetector detector) {
        }
    }

    private final ScaleGestureDetector detector;

    public MyScaleGestureDetector(Context context, final OnScaleGestureListener listener) {
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                return listener.onScale(MyScaleGestureDetector.this);
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector d) {
                return listener.onScaleBegin(MyScaleGestureDetector.this);
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector d) {
                listener.onScaleEnd(MyScaleGestureDetector.this);
            }
        });
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    /**
     * The platform value: the current distance between the pointers divided by the previous one,
     * so it is above 1 while they spread apart.
     */
    public float getScaleFactor() {
        return detector.getScaleFactor();
    }
}
