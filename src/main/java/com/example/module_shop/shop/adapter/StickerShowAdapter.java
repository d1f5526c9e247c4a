package com.example.module_shop.shop.adapter;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.remoteconfig.FileUtil;
import midatix.github.com.base_libs.BannerAdapter;
import midatix.github.com.base_libs.bean.NewBannerBean;

/**
 * A downloaded group's items, 1 to getNumber(), shown from the folder the shop's banner screen
 * checks for them: "/.pattern/" for patterns, "/.newbackgroud/" otherwise, under the group's name.
 */
public class StickerShowAdapter extends BannerAdapter {

    /** The banner screen passes 3 as the last value; its grid's columns are set by the screen, so it is not used. */
    public StickerShowAdapter(Context context, NewBannerBean bean, int type) {
        // The item paths must exist before super runs, hence the static helper.
        super(context, savedItems(bean), Collections.emptyList(), null, bean);
    }

    private static List<String> savedItems(NewBannerBean bean) {
        File dir = new File(FileUtil.getDir(NewBannerBean.Pattern.equals(bean.getType()) ? "/.pattern/" : "/.newbackgroud/"), bean.getOnly());
        List<String> paths = new ArrayList<>();
        // Files are numbered from 1. With getNumber() 3 and getImgType() ".png", the names are
        // 1.png, 2.png and 3.png. A number of 0 or less gives an empty list.
        for (int i = 1; i <= bean.getNumber(); i++) {
            paths.add(new File(dir, i + bean.getImgType()).getPath());
        }
        return paths;
    }
}
