package mobi.alriro.common.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * The long picture's scroll view. While isIntercept is false (a photo or a divider of the long
 * picture is being dragged), touches go to the picture instead of scrolling it.
 */
public class MyScrollView extends ScrollView {
    /**
     * Static, so one flag covers every instance; whatever sets it false has to set it true again
     * or scrolling stays off.
     */
    public static boolean isIntercept = true;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the flag is false, the whole gesture goes to the children.
        return isIntercept && super.onInterceptTouchEvent(ev);
    }
}
