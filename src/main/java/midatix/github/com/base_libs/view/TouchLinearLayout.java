package midatix.github.com.base_libs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A LinearLayout that takes touches only while its Touchable allows (for instance while no
 * gesture runs on the picture above it).
 */
public class TouchLinearLayout extends LinearLayout {
    public interface Touchable {
        boolean cantouch();
    }

    private Touchable touchable;

    public TouchLinearLayout(Context context) {
        super(context);
    }

    public TouchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchable(Touchable touchable) {
        this.touchable = touchable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no Touchable set, touches always pass.
        if (touchable != null && !touchable.cantouch()) {
            // Refuses the event for this layout and all its children. When ACTION_DOWN is refused,
            // the rest of that gesture is not sent here.
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
