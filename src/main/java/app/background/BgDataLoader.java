package app.background;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import material.BannerItem;
import midatix.github.com.base_libs.activity.base.BaseActivity;
import midatix.github.com.base_libs.bean.NewBannerBean;

/**
 * The tabs of the background picker: the photo page, the colour page, one page per background
 * group of the material list, then the "setting" and "more" tabs, which open screens and have no
 * page.
 */
public class BgDataLoader {
    /** The tab the picker opens on: the colour page. */
    public static int defaultIndex = 1;
    private static final List<BannerItem> backgrounds = new ArrayList<>();

    public static void loadBackgrounds(Context context) {
        backgrounds.clear();
        backgrounds.add(new BannerItem(entry("photo", "photo")));
        backgrounds.add(new BannerItem(entry("color", "color")));
        for (NewBannerBean bean : BaseActivity.bgList) {
            backgrounds.add(new BannerItem(bean));
        }
        backgrounds.add(new BannerItem(entry("setting", "setting")));
        backgrounds.add(new BannerItem(entry("more", "more")));
    }

    private static NewBannerBean entry(String only, String type) {
        NewBannerBean bean = new NewBannerBean();
        bean.setOnly(only);
        bean.setType(type);
        return bean;
    }

    public static List getBackgrounds(Context context) {
        if (backgrounds.isEmpty()) {
            loadBackgrounds(context);
        }
        return backgrounds;
    }

    /** Whether the "setting" tab comes just before the closing "more" tab. */
    public static boolean isSettingLast() {
        int n = backgrounds.size();
        return n >= 2 && "setting".equals(backgrounds.get(n - 2).getBean().getOnly());
    }

    public static String getOnlyAt(int position) {
        if (position < 0 || position >= backgrounds.size()) return "";
        String only = backgrounds.get(position).getBean().getOnly();
        return only == null ? "" : only;
    }
}
