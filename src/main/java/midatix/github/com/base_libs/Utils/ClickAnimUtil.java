package midatix.github.com.base_libs.Utils;

import android.app.Activity;
import android.view.View;

/** ClickEffectUtils under the name the offer screen calls. */
public class ClickAnimUtil extends ClickEffectUtils {
    public static void setClickAnim(View view, Activity activity) {
        // The same dimming as addClickEffect; the activity argument is passed through.
        addClickEffect(view, activity);
    }
}
