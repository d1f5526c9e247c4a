/*
 * Every method hands the view to ClickStyle, and each replaces the view's one touch listener, so
 * the last call on a view decides its effect; like ClickStyle's listeners, none consume the touch.
 * The one-view methods either dim the view or spring it to 0.9 scale over 200 ms, and the two-view
 * methods scale only the second view.
 */
package mobi.alriro.newsticker.util;

import android.content.Context;
import android.view.View;

/**
 * Press feedback under the names the screens use: ClickStyle's dimming or springing on the view (or,
 * with two views, a shrink of the second one while the first is pressed).
 */
public class StickerClickHelper {

    public static void apply(View view) {
        ClickStyle.setClickStyle(view);
    }

    public static void apply(View view, Context context) {
        ClickStyle.setClickStyle(view);
    }

    public static void applyClickEffect(View view) {
        ClickStyle.setClickStyle(view);
    }

    public static void applyClickEffect(View view, Context context) {
        ClickStyle.setClickStyle(view);
    }

    /**
     * The listener sits on touched, but only target scales to 0.9, over 100 ms, between
     * ClickStyle's 200 ms spring and its 80 ms quick spring.
     */
    public static void applyClickEffect(View touched, View target) {
        ClickStyle.pressScale(touched, target, ClickStyle.PRESSED_SCALE, 100);
    }

    public static void applyFeedback(View view) {
        ClickStyle.setClickStyle(view);
    }

    public static void applyFeedback(View view, Context context) {
        ClickStyle.setClickStyle(view);
    }

    public static void setClickEffect(View view, Context context) {
        ClickStyle.setClickSpring(view, context);
    }

    public static void bindClickEffect(View view) {
        ClickStyle.setClickStyle(view);
    }

    public static void bindPressEffect(View view, Context context) {
        ClickStyle.setClickSpring(view, context);
    }

    public static void addButtonEffect(View view, Context context) {
        ClickStyle.setClickStyle(view);
    }

    public static void addProButtonEffect(View view, Context context) {
        ClickStyle.setClickSpring(view, context);
    }

    public static void addClickEffect(View touched, View target) {
        ClickStyle.pressScale(touched, target, ClickStyle.PRESSED_SCALE, 100);
    }

    public static void setTouchAnim(View view, Context context) {
        ClickStyle.setClickStyle(view);
    }

    public static void setProTouchAnim(View view, Context context) {
        ClickStyle.setClickSpring(view, context);
    }

    public static void setTouchScale(View touched, View target) {
        ClickStyle.pressScale(touched, target, ClickStyle.PRESSED_SCALE, 100);
    }

    /** Pulses the view once to draw the eye to it. */
    public static void playHint(View view) {
        // Grows to 1.1 over 150 ms, then the end action brings it back over another 150 ms. No
        // touch listener is set, so any press effect on the view stays.
        view.animate().scaleX(1.1f).scaleY(1.1f).setDuration(150)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(150).start())
                .start();
    }
}
