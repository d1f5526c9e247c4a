/*
 * Shows the pro art, cropped to fill, and fades its opacity down and up without end until
 * stopAnimation.
 */
package mobi.alriro.common.view;

import android.app.Activity;
import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import mobi.alriro.fotocollage.R;

/** The shop list's pro banner: the pro art, pulsing until stopAnimation. */
public class ProAnimationView extends ImageView {

    public ProAnimationView(Context context, Activity activity) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        setImageResource(R.drawable.home_pro);
        // Fades from full to 60% opacity over 1000 ms, then back again because of REVERSE, which
        // makes a 2 s cycle.
        AlphaAnimation pulse = new AlphaAnimation(1f, 0.6f);
        pulse.setDuration(1000);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        startAnimation(pulse);
    }

    public void stopAnimation() {
        // Cancels the pulse, and the view goes back to full opacity.
        clearAnimation();
    }
}
