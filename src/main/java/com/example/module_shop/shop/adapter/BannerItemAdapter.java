package com.example.module_shop.shop.adapter;

import java.util.AbstractList;
import java.util.List;

import midatix.github.com.base_libs.activity.base.BaseActivity;
import midatix.github.com.base_libs.bean.NewBannerBean;

/** The banner groups the shop pages through: the sticker groups, then the background groups. */
public class BannerItemAdapter {

    /** Read through to the material lists, so it always holds what the config loaded last. */
    public static List bannerList = new AbstractList<NewBannerBean>() {
        @Override
        public NewBannerBean get(int index) {
            int stickers = BaseActivity.stickerList.size();
            // Indices below the sticker count go to stickerList, the rest to bgList shifted down:
            // with 5 stickers, index 7 is bgList entry 2.
            return index < stickers ? BaseActivity.stickerList.get(index) : BaseActivity.bgList.get(index - stickers);
        }

        @Override
        public int size() {
            // Computed on every call, so the size follows the current lists.
            return BaseActivity.stickerList.size() + BaseActivity.bgList.size();
        }
    };
}
