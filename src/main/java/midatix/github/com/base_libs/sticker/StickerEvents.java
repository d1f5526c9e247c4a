package midatix.github.com.base_libs.sticker;

import android.view.MotionEvent;

/**
 * Touches a MyStickerCanvasView hands on: OnTouch gets those no sticker takes (and, in brush
 * mode, all of them); OnTouchListener gets those that move a sticker.
 */
public class StickerEvents {
    /**
     * Gets touches on the canvas itself; in brush mode this is every touch.
     */
    public interface OnTouch {
        void onTouch(MotionEvent e);
    }

    public interface OnTouchListener {
        void onStickerTouch(MotionEvent e);
    }
}
