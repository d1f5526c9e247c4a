package com.example.module_shop.shop.activity;

import midatix.github.com.base_libs.bean.NewBannerBean;

/** The shop's name for a banner group's card (NewBgFragment): closing it closes the shop (onFinish). */
public class NewStickerrAndBgFragment extends NewBgFragment {

    public interface OnFinish {
        void finish();
    }

    public static NewStickerrAndBgFragment newInstance(NewBannerBean bean, OnFinish onFinish) {
        NewStickerrAndBgFragment fragment = withBanner(new NewStickerrAndBgFragment(), bean);
        // The listener is kept only on this instance, not in the arguments, so a recreated
        // fragment has none.
        fragment.setCloseListener(onFinish::finish);
        return fragment;
    }
}
