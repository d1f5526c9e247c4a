/*
 * Builds a horizontal strip of text tabs inside a scroll view and keeps it in step with a
 * ViewPager. setup registers a page listener that highlights the selected page's tab, and each
 * tab's click highlights itself and turns the pager to the same index. setData rebuilds the strip
 * from the list, and setSortFlag rebuilds it with or without a trailing sort tab. The highlighted
 * index is kept in current and reapplied after every rebuild.
 */
package midatix.github.com.base_libs.newsticker_view.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import midatix.github.com.base_libs.items.BannerItem;

/**
 * A scrolling row of tabs over a pager, one per sticker group, with a sort button at the end
 * when sorting is allowed. A tab tap turns the pager; a page turn marks its tab.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    public interface TabLayoutClickListener {
        void startSort();
    }

    /**
     * The scroll view's only child; tabs are added in list order, so a child's index equals its
     * data index.
     */
    private final LinearLayout row;
    private ViewPager pager;
    private List data;
    private boolean sortFlag;
    /**
     * Last highlighted index, kept across setData so a rebuild restores the same highlight.
     */
    private int current;
    private TabLayoutClickListener tabLayoutClick;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setTabLayoutClick(TabLayoutClickListener tabLayoutClick) {
        this.tabLayoutClick = tabLayoutClick;
    }

    public void setup(Context context, ViewPager pager, List data) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentTab(position);
            }
        });
        setData(data);
    }

    public void setSortFlag(boolean sortFlag) {
        this.sortFlag = sortFlag;
        // Rebuilds from the stored list so the sort tab appears or disappears at once; before any
        // list is set, data is null and the strip stays empty.
        setData(data);
    }

    public void setData(List data) {
        this.data = data;
        row.removeAllViews();
        // A null list leaves the strip empty, without even the sort tab.
        if (data == null) return;
        for (int i = 0; i < data.size(); i++) {
            Object item = data.get(i);
            // Copied to a final local so each click listener keeps its own index.
            final int index = i;
            // BannerItem entries show their banner's icon string; any other element shows its
            // String.valueOf.
            addTab(item instanceof BannerItem ? ((BannerItem) item).getBanner().getIcon() : String.valueOf(item),
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setCurrentTab(index);
                            if (pager != null) pager.setCurrentItem(index);
                        }
                    });
        }
        if (sortFlag) {
            // Appended after the data tabs, so it sits at index data.size(), which no page index
            // matches.
            addTab("\u21C5", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabLayoutClick != null) tabLayoutClick.startSort();
                }
            });
        }
        setCurrentTab(current);
    }

    private void addTab(String title, OnClickListener click) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(24, 12, 24, 12);
        tab.setOnClickListener(click);
        row.addView(tab);
    }

    public void setCurrentTab(int index) {
        current = index;
        // An index outside 0 to childCount-1, such as -1, leaves every tab grey.
        for (int i = 0; i < row.getChildCount(); i++) {
            ((TextView) row.getChildAt(i)).setTextColor(i == index ? Color.WHITE : Color.GRAY);
        }
    }
}
