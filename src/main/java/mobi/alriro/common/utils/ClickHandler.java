package mobi.alriro.common.utils;

import midatix.github.com.base_libs.bean.NewBannerBean;

/** Told which shop group was picked (HomerecAdapter.setClick, ShopItem.setShopClick). */
public interface ClickHandler {
    /**
     * Gets the whole banner bean of the tapped group rather than its position.
     */
    void onClick(NewBannerBean bean);
}
