/*
 * Toggles a view's visibility and alpha, and ignores a null view. The animated forms fade with the
 * view's property animator. The fading hide also posts a step on the given handler, timed to the
 * same duration, that sets the view GONE and puts alpha back to 1 so it is opaque when shown
 * again.
 */
package midatix.github.com.base_libs.Utils;

import android.os.Handler;
import android.view.View;

/** Shows and hides menus: at once, or fading over a short time, the hide ending with the view gone. */
public class MenuAnimUtils {

    /**
     * Fade length in milliseconds, shared by the animation and the delayed hide so both end
     * together.
     */
    private static final long DURATION = 200;

    public static void show(View view, Handler handler) {
        if (view != null) {
            view.setAlpha(1f);
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view, Handler handler) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void showWithAnim(View view, Handler handler) {
        if (view == null) {
            return;
        }
        // Starting transparent before becoming visible avoids a frame at full opacity.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(DURATION).start();
    }

    public static void hideWithAnim(View view, Handler handler) {
        if (view == null) {
            return;
        }
        view.animate().alpha(0f).setDuration(DURATION).start();
        // Here the handler must be non-null; the step runs on that handler's thread.
        handler.postDelayed(() -> {
            view.setVisibility(View.GONE);
            view.setAlpha(1f);
        }, DURATION);
    }
}
