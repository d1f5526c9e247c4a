package overlay;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A panel laid over the settings list in its fragment frame; Back removes it.
 */
public class OverlayView extends FrameLayout {
    /**
     * There is only a code constructor, so this view cannot be inflated from XML.
     */
    public OverlayView(Context context) {
        super(context);
    }
}
