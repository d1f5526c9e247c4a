/*
 * Builds one TextView tab per adapter page inside a horizontal LinearLayout and paints an
 * underline under the current page's tab and a dot on the tab at dotsPosition. setViewPager must
 * come first, because notifyDataSetChanged and onDraw both read pager. It registers a page-change
 * listener that scrolls the strip to the selected tab and redraws. Taps go the other way through
 * setCurrentItem, so the pager and the strip share the current position.
 */
package mobi.alriro.fotocollage.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs, one per page of a ViewPager, titled by the adapter. The tab of the current page
 * is underlined; a tap on a tab turns to its page. One tab can carry a dot (the page whose photos
 * are picked); -1 shows none.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	private final LinearLayout tabsContainer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager pager;
	private int dotsPosition = -1;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Makes sure onDraw runs, so the underline and the dot get painted.
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Tab index equals page index; getChildAt returns null for an index past the tabs,
				// and then only the redraw happens.
				View tab = tabsContainer.getChildAt(position);
				if (tab != null) {
					smoothScrollTo(tab.getLeft(), 0);
				}
				invalidate();
			}
		});
		// Builds the tabs right away from the pager's current adapter.
		notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		// Rebuilds from scratch, so calling it again after the adapter's count or titles change
		// never duplicates tabs.
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		// 12 dp of side padding, which is 24 px on a density-2 screen.
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			// Copied to a final local so each click listener keeps its own page index.
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, 0, padding, 0);
			tab.setTextColor(Color.WHITE);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		}
	}

	public void setDotsPosition(int position) {
		// There is no invalidate here, so the dot moves on the next redraw.
		dotsPosition = position;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (pager == null) {
			return;
		}
		float density = getResources().getDisplayMetrics().density;
		// With no tabs built yet, getChildAt returns null and no underline is drawn.
		View current = tabsContainer.getChildAt(pager.getCurrentItem());
		if (current != null) {
			paint.setColor(Color.rgb(255, 152, 0));
			// A 3 dp bar along the bottom edge, spanning the tab from left to right; with density
			// 3 and a height of 144 it covers y 135 to 144.
			canvas.drawRect(current.getLeft(), getHeight() - 3 * density, current.getRight(), getHeight(), paint);
		}
		// The default of -1 is out of range, so getChildAt returns null and no dot is drawn.
		View dotted = tabsContainer.getChildAt(dotsPosition);
		if (dotted != null) {
			paint.setColor(Color.rgb(255, 152, 0));
			// A dot of 3 dp radius, 6 dp in from the tab's right edge and 8 dp down from the top.
			canvas.drawCircle(dotted.getRight() - 6 * density, 8 * density, 3 * density, paint);
		}
	}
}
