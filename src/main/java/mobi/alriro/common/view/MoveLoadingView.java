package mobi.alriro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A spinner shown while a picture is worked on, in the middle or over the sticker it concerns. */
public class MoveLoadingView extends ProgressBar {

    public MoveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
        setVisibility(GONE);
    }

    public void show() {
        // Clears any offset left by showAt, so the spinner returns to its laid-out place.
        setTranslationX(0);
        setTranslationY(0);
        setVisibility(VISIBLE);
    }

    /** Shows the spinner centred on (x, y) of the parent. */
    public void showAt(float x, float y) {
        // Translation is relative to the laid-out position, so take off left/top and half the
        // size. Before layout the size is 0, so only the top-left corner lands on (x, y).
        setTranslationX(x - getLeft() - getWidth() / 2f);
        setTranslationY(y - getTop() - getHeight() / 2f);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
