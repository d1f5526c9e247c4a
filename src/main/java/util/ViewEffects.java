package util;

import android.view.View;

/** Small view animations of the rating dialog. */
public class ViewEffects {
    /** Lets the view pop in: it grows from 90% to full size while fading in. */
    public static void animate(View view) {
        view.setScaleX(0.9f);
        view.setScaleY(0.9f);
        view.setAlpha(0f);
        // The start values are set first, so the view never shows at full size before the 250 ms
        // animation.
        view.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(250).start();
    }
}
