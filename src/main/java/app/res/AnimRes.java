package app.res;

import mobi.alriro.fotocollage.R;

/**
 * Animations of screens coming and going: new screens slide in from the right (the shop and the
 * pro pages from the bottom), closing ones slide out.
 */
public final class AnimRes {
    /**
     * Several names share one animation file, so changing a file changes every screen that uses
     * any of its names.
     */
    public static final int activity_enter = R.anim.slide_in_right;
    public static final int activity_exit = R.anim.slide_out_right;
    public static final int enterAnim = R.anim.slide_in_right;
    public static final int exitAnim = R.anim.slide_out_right;
    /**
     * When a screen closes, the one below comes in from the left while the closing one leaves to
     * the right.
     */
    public static final int finishEnterAnim = R.anim.slide_in_left;
    public static final int finishExitAnim = R.anim.slide_out_right;
    public static final int closeEnter = R.anim.slide_in_left;
    public static final int closeExit = R.anim.slide_out_right;
    public static final int in_from_left = R.anim.slide_in_left;
    public static final int out_to_right = R.anim.slide_out_right;
    public static final int in_from_bottom = R.anim.slide_in_bottom;
    public static final int proEnter = R.anim.slide_in_bottom;
    public static final int proExit = R.anim.slide_out_bottom;
    public static final int buyEnter = R.anim.slide_in_bottom;
    public static final int shop_in = R.anim.slide_in_bottom;
    public static final int sort_in = R.anim.slide_in_bottom;
    public static final int sort_out = R.anim.slide_out_bottom;
    /**
     * The only fade; all other entries slide.
     */
    public static final int activityTransition = R.anim.fade_in;
}
