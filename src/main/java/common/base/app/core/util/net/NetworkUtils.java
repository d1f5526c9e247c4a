package common.base.app.core.util.net;

import android.content.Context;

import mobi.alriro.lib.net.NetUtils;

/**
 * Network checks the ad code asks before it loads anything.
 */
public class NetworkUtils {

    /** True when there is no connected network, so an ad could not load. */
    public static boolean shouldSkipAd(Context context) {
        // A null context counts as offline, so the caller skips the ad instead of failing.
        return context == null || !NetUtils.isNetworkAvailable(context);
    }
}
