package midatix.github.com.base_libs.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text that can be struck through, for a price that no longer holds. */
public class TextViewDel extends TextView {
    public TextViewDel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStrikeThrough(boolean strike) {
        int flags = getPaintFlags();
        // Only the strike flag changes; all other paint flags are kept.
        setPaintFlags(strike ? flags | Paint.STRIKE_THRU_TEXT_FLAG : flags & ~Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
