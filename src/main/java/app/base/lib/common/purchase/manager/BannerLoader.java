package app.base.lib.common.purchase.manager;

import android.content.Context;
import android.text.TextUtils;

import app.base.lib.common.purchase.remote.BannerUrlCache;
import app.base.lib.common.purchase.remote.OnGetUrlListener;

/**
 * Finds the picture address of a banner setting: the one that loaded before, else the setting
 * itself; an empty setting has no banner.
 */
public class BannerLoader {
    private OnGetUrlListener listener;

    /**
     * Each call makes a fresh loader with no listener.
     */
    public static BannerLoader with(Context context) {
        return new BannerLoader();
    }

    public BannerLoader setOnUrlListener(OnGetUrlListener listener) {
        this.listener = listener;
        return this;
    }

    public void load(String banner) {
        // Without a listener the load is dropped, not queued, so set the listener before calling
        // load.
        if (TextUtils.isEmpty(banner) || listener == null) {
            return;
        }
        String cached = BannerUrlCache.getInstance().get(banner);
        // The answer comes at once, on the calling thread.
        listener.onGetUrl(cached != null ? cached : banner);
    }
}
