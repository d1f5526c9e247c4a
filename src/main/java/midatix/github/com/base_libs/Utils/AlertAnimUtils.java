/*
 * Starts an endless animation that moves a view 6 dp down or up and back, each leg taking 500 ms.
 */
package midatix.github.com.base_libs.Utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** Bobs the long picture's move-down and move-up hints, each in its own direction, until cleared. */
public class AlertAnimUtils {

    public static void startDownAnim(View view) {
        start(view, 1);
    }

    public static void startUpAnim(View view) {
        start(view, -1);
    }

    private static void start(View view, int direction) {
        // Direction 1 gives a positive y offset (down) and -1 a negative one (up). On a density 3
        // screen the distance is 18 px.
        float distance = 6 * view.getResources().getDisplayMetrics().density * direction;
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, distance);
        animation.setDuration(500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }
}
