package midatix.github.com.base_libs.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Press effects for buttons: app.common.ViewHelper's under the name these screens import, with the
 * forms they call. A pressed view is dimmed until the touch ends; the click still goes through.
 */
public class ViewHelper extends app.common.ViewHelper {

    /** While touched dims shown, which may be another view than the one touched. */
    @SuppressLint("ClickableViewAccessibility")
    public static void bindTouchEffect(View touched, View shown) {
        if (touched == null || shown == null) {
            return;
        }
        touched.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                shown.setAlpha(0.6f);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // CANCEL also restores full alpha, so a touch taken over by a scrolling parent
                // does not leave the view dimmed.
                shown.setAlpha(1f);
            }
            // Returning false leaves the event to the view's own handling, so its click listener
            // still fires.
            return false;
        });
    }

    public static void bindClick(View touched, Object shown) {
        // A shown that is not a View, null included, makes the touched view dim itself.
        bindTouchEffect(touched, shown instanceof View ? (View) shown : touched);
    }

    public static void setPressEffect(View touched, View shown) {
        bindTouchEffect(touched, shown);
    }

    /**
     * The context is unused. This method and all the forms below only apply the base class's
     * setClickEffect.
     */
    public static void setClickEffect(View view, Context context) {
        setClickEffect(view);
    }

    public static void addClickEffect(View view, Context context) {
        setClickEffect(view);
    }

    public static void addTouchEffect(View view, Context context) {
        setClickEffect(view);
    }

    public static void setConfirmClickEffect(View view, Context context) {
        setClickEffect(view);
    }

    public static void setRipple(View view, Context context) {
        setClickEffect(view);
    }

    public static void setupImageView(View view, Context context) {
        setClickEffect(view);
    }

    public static void bindView(View view, Context context) {
        setClickEffect(view);
    }
}
