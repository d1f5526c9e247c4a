/*
 * Claims every touch event that reaches this layout's own onTouchEvent and passes each one to an
 * optional TouchEventCall.
 */
package mobi.alriro.fotocollage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 描述：拦截layout中的所有触摸方法，accept to call method
 */

public class InterceptTouchRLayout extends RelativeLayout {

    public interface TouchEventCall {
        public void onTouchEvent(MotionEvent ev);
    }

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
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEventCall != null) touchEventCall.onTouchEvent(event);
        // Returning true even for ACTION_DOWN keeps the later moves and the final up for this
        // layout, whether or not a callback is set.
        return true;
    }


}
