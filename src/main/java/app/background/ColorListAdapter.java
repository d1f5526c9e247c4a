package app.background;

import android.app.Activity;

import app.ui.adapter.ColorSelectAdapter;
import material.BannerItem;
import midatix.github.com.base_libs.bean.NewBannerBean;

/** The colours of a colour background group: the editor's colour list, as picker entries. */
public class ColorListAdapter {
    private final NewBannerBean bean;

    public ColorListAdapter(Activity activity, NewBannerBean bean) {
        this.bean = bean;
    }

    /**
     * There is one entry per colour in the editor's list.
     */
    public int getCount() {
        return ColorSelectAdapter.colors.length;
    }

    /** The colour entry at position, null past the end. */
    public Object getItem(int position) {
        if (position < 0 || position >= ColorSelectAdapter.colors.length) return null;
        // This gives eight hex digits with alpha first, e.g. 0xFFFF0000 becomes "#FFFF0000".
        return new BannerItem(String.format("#%08X", ColorSelectAdapter.colors[position]));
    }
}
