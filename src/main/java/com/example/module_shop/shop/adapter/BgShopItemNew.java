package com.example.module_shop.shop.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import midatix.github.com.base_libs.activity.base.BaseActivity;
import midatix.github.com.base_libs.bean.NewBannerBean;

/** The shop's row of background groups, by material key. */
public class BgShopItemNew extends LinearLayout {

    public BgShopItemNew(Context context) {
        super(context);
        // Fills the row at once from the current bgList.
        refresh();
    }

    /** Lists the background groups again, after a download or a purchase. */
    public void refresh() {
        // Old rows are removed first, so refreshing again does not duplicate them.
        removeAllViews();
        for (NewBannerBean bean : BaseActivity.bgList) {
            TextView name = new TextView(getContext());
            name.setText(bean.getOnly());
            addView(name);
        }
    }
}
