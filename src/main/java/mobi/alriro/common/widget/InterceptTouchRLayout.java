/*
 * A RelativeLayout that passes every touch event reaching its own onTouchEvent to an optional
 * TouchEventCall and always reports the event as handled.
 */
package mobi.alriro.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InterceptTouchRLayout extends RelativeLayout {

    private TouchEventCall touchEventCall;

    public TouchEventCall getTouchEventCall() {
        return touchEventCall;
    }

    public void setTouchEventCall(TouchEventCall touchEventCall) {
        this.touchEventCall = touchEventCall;
    }

    public InterceptTouchRLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (null != touchEventCall) {
            touchEventCall.onTouchEvent(ev);
        }
        // Returning true even with no callback claims the gesture from ACTION_DOWN on, so the
        // layout receives the rest of it.
        return true;
    }

    public interface TouchEventCall {
        void onTouchEvent(MotionEvent ev);
    }
}
