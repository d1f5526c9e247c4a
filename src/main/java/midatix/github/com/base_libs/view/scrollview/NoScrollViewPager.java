package midatix.github.com.base_libs.view.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off: per pager with setNoScroll, or for every pager
 * while scrollLocked is set. Pages still change through setCurrentItem.
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * Static, so it is shared by every pager in the process. It takes effect from the next touch
     * event.
     */
    public static boolean scrollLocked;

    private boolean noScroll;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    private boolean swipeAllowed() {
        return !noScroll && !scrollLocked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // This is checked first, so while swiping is off the pager neither steals touches from its
        // children nor handles them itself.
        return swipeAllowed() && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeAllowed() && super.onTouchEvent(event);
    }
}
