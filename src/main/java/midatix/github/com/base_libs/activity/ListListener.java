package midatix.github.com.base_libs.activity;

import midatix.github.com.base_libs.bean.NewBannerBean;

/** A list screen that shows a store group again once it is downloaded. */
public interface ListListener {
    /**
     * Called with the group that finished downloading, so its row can be shown again.
     */
    void updateList(NewBannerBean bean);
}
