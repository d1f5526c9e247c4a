/*
 * Callbacks for pager page selection, scroll progress, scroll state, refresh and reset events.
 */
package ui.pager;

public interface PageChangeListener {
    void onPageSelected(int position);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageRefreshed();

    void onPageReset();

    void onPageScrollStateChanged(int state);
}
