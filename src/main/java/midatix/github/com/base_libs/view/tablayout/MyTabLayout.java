package midatix.github.com.base_libs.view.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import material.BannerItem;
import midatix.github.com.base_libs.activity.base.BaseActivity;
import midatix.github.com.base_libs.bean.NewBannerBean;

/**
 * The tab row of a material picker: one tab per entry, titled by its material key, with a dot that
 * marks a group not opened yet (its "new" flag).
 */
public class MyTabLayout extends TabLayout {

    public MyTabLayout(Context context) {
        super(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor sets scrollable mode. The one-argument constructor keeps
        // TabLayout's default mode.
        setTabMode(MODE_SCROLLABLE);
    }

    /** Replaces the tabs with one per entry of the list (BannerItems of the given material: the pickers' or the sticker groups'). */
    public void setTabs(List list, BaseActivity.MaterialType type) {
        removeAllTabs();
        // The tabs are removed before the null check, so a null list leaves the row empty.
        if (list == null) return;
        for (Object o : list) {
            // Either BannerItem type is accepted. Any other element still gets a tab, with an
            // empty title and no dot.
            NewBannerBean bean = o instanceof BannerItem ? ((BannerItem) o).getBean()
                    : o instanceof midatix.github.com.base_libs.items.BannerItem ? ((midatix.github.com.base_libs.items.BannerItem) o).getBanner() : null;
            View custom = LayoutInflater.from(getContext()).inflate(mobi.alriro.fotocollage.R.layout.bg_tab_item, null);
            ((TextView) custom.findViewById(app.res.IdIds.tab_title)).setText(bean == null || bean.getOnly() == null ? "" : bean.getOnly());
            custom.findViewById(app.res.IdIds.tab_new_icon).setVisibility(bean != null && bean.isShowNew() ? VISIBLE : GONE);
            // Passing false means adding a tab never selects it.
            addTab(newTab().setCustomView(custom), false);
        }
    }

    /** The group has been opened: its tab loses the "new" dot. */
    public void updateTab(NewBannerBean bean) {
        if (bean == null) return;
        bean.setShowNew(false);
        // This acts on the currently selected tab. The bean's flag has already been cleared, even
        // when no tab is selected.
        Tab tab = getTabAt(getSelectedTabPosition());
        if (tab != null && tab.getCustomView() != null) {
            tab.getCustomView().findViewById(app.res.IdIds.tab_new_icon).setVisibility(GONE);
        }
    }
}
