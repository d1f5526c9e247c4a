package midatix.github.com.base_libs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** The pro screen's looping background video. */
public class TextureVideoView extends VideoView {
    public TextureVideoView(Context context) {
        super(context);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Frees the player for good, once the screen goes away. */
    public void release() {
        // VideoView.suspend frees the player's resources.
        suspend();
    }
}
