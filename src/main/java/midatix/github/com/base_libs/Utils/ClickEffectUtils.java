/*
 * Installs a touch listener that dims the touched view on press and restores full opacity when the
 * gesture ends or is cancelled.
 */
package midatix.github.com.base_libs.Utils;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/** A pressed button dims while the finger is on it. */
public class ClickEffectUtils {
    public static void addClickEffect(View view, Activity activity) {
        // A view holds one touch listener, so this replaces any set before.
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setAlpha(0.6f);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.setAlpha(1f);
            }
            // Returning false leaves the event unconsumed, so the view's click still fires.
            return false;
        });
    }
}
