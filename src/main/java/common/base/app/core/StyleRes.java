package common.base.app.core;

import mobi.alriro.fotocollage.R;

/**
 * Named styles of the rewarded-ad screen.
 */
public final class StyleRes {
    /**
     * This mirrors R.style.simple_dialog and follows any rename of that style.
     */
    public static final int simple_dialog = R.style.simple_dialog;
}
