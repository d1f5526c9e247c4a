package midatix.github.com.base_libs.items;

import midatix.github.com.base_libs.bean.NewBannerBean;

/**
 * One sticker group in the sticker store's list.
 */
public class BannerItem {
    private final NewBannerBean banner;

    public BannerItem(NewBannerBean banner) {
        this.banner = banner;
    }

    /**
     * The bean given at construction. The tab row shows its icon as the tab title.
     */
    public NewBannerBean getBanner() {
        return banner;
    }
}
