package app.common;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.animation.CycleInterpolator;

/** Small touch and motion effects for views. */
public class ViewHelper {
    /** Dims the view while it is pressed. */
    @SuppressLint("ClickableViewAccessibility")
    public static void setClickEffect(View view) {
        if (view == null) {
            return;
        }
        // A view holds one touch listener, so this and blockTouch replace each other on the same
        // view.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Alpha goes back to 1 on CANCEL as well as UP, so a press that scrolls away does
                // not leave the view dim.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setAlpha(0.6f);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setAlpha(1f);
                }
                // Returning false leaves the event to the view itself, so its own click handling
                // still runs after the dimming.
                return false;
            }
        });
    }

    /** Shakes the view sideways a few times, to draw the eye to it. */
    public static void shake(View view) {
        if (view == null) {
            return;
        }
        // The view moves up to 12 px right of where it is. CycleInterpolator(3) swings it three
        // times over the 400 ms and ends back at 0.
        TranslateAnimation shake = new TranslateAnimation(0, 12, 0, 0);
        shake.setDuration(400);
        shake.setInterpolator(new CycleInterpolator(3));
        view.startAnimation(shake);
    }

    /** Keeps touches from passing through the view to what lies under it. */
    @SuppressLint("ClickableViewAccessibility")
    public static void blockTouch(View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every event also keeps this view's own click handling from running.
                return true;
            }
        });
    }

    /** The same press effect under the name other screens call it by. */
    public static void addClickEffect(View view) {
        setClickEffect(view);
    }
}
