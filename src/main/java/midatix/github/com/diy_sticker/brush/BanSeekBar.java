package midatix.github.com.diy_sticker.brush;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** A seek bar that, when banned, takes a drag only from its thumb, not a tap on its track. */
public class BanSeekBar extends SeekBar {
    private boolean ban;

    public BanSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBan(boolean ban) {
        this.ban = ban;
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        // Only ACTION_DOWN is filtered. A gesture that starts near the thumb then moves as usual.
        if (ban && event.getAction() == android.view.MotionEvent.ACTION_DOWN && getThumb() != null
                && !getThumb().getBounds().isEmpty()) {
            float x = event.getX() - getPaddingLeft();
            android.graphics.Rect thumb = getThumb().getBounds();
            // A press is accepted within one thumb width on either side. A thumb at 100..140
            // accepts x from 60 to 180. Returning false drops the whole gesture.
            if (x < thumb.left - thumb.width() || x > thumb.right + thumb.width()) {
                return false;
            }
        }
        return super.onTouchEvent(event);
    }
}
