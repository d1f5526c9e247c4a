/*
 * Fades views in and out over 150 ms. After fadeOut ends, the view is GONE with its alpha back at
 * 1, so showing it later without a fade still makes it visible.
 */
package app.common;

import android.view.View;

/** Small view animations. */
public class ViewUtil {
    public static void fadeOut(View view) {
        view.animate().alpha(0f).setDuration(150).withEndAction(() -> {
            view.setVisibility(View.GONE);
            view.setAlpha(1f);
        }).start();
    }

    public static void showAnimated(View view) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(150).start();
    }
}
