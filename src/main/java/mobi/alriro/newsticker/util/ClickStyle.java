package mobi.alriro.newsticker.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback for buttons and list items: a button dims while pressed, a list item shrinks and
 * springs back when released. The touch is not consumed, so clicks still reach the view's own
 * listener.
 */
public class ClickStyle {

    /**
     * Pressed size as a fraction of full size: a 100 px item shrinks to 90 px.
     */
    static final float PRESSED_SCALE = 0.9f;

    /** Dims the view while a finger is on it. */
    @SuppressLint("ClickableViewAccessibility")
    public static void setClickStyle(View view) {
        // setOnTouchListener replaces any earlier listener, so the last style applied to a view
        // wins.
        view.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setAlpha(0.6f);
                    break;
                case MotionEvent.ACTION_UP:
                // Cancel also restores the view, so a touch the parent takes over does not leave
                // it dimmed.
                case MotionEvent.ACTION_CANCEL:
                    v.setAlpha(1f);
                    break;
                default:
                    break;
            }
            // Returning false leaves the event for the view's own click handling.
            return false;
        });
    }

    /** Clears any press feedback, so the view keeps its size when touched. */
    public static void setClickStyleNull(View view) {
        // This also drops a dimming or spring listener set before.
        view.setOnTouchListener(null);
    }

    public static void setClickSpring(View view, Context context) {
        // A 200 ms shrink and spring back.
        pressScale(view, view, PRESSED_SCALE, 200);
    }

    public static void setClickSpringQuick(View view, Context context) {
        // Same as setClickSpring, but 80 ms each way.
        pressScale(view, view, PRESSED_SCALE, 80);
    }

    /** Touches on touched scale target to the given size, and back to full size on release. */
    @SuppressLint("ClickableViewAccessibility")
    static void pressScale(View touched, View target, float scale, long duration) {
        // The listener sits on touched while target animates, so a row can shrink its icon alone.
        touched.setOnTouchListener((v, event) -> {
            // Masked action, so a second finger going down or up does not restart the shrink.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    target.animate().scaleX(scale).scaleY(scale).setDuration(duration).start();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Starting a new animation replaces the running one on these properties, so a
                    // quick release springs back from the size already reached.
                    target.animate().scaleX(1f).scaleY(1f).setDuration(duration).start();
                    break;
                default:
                    break;
            }
            return false;
        });
    }
}
