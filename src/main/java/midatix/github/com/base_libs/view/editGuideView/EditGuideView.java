package midatix.github.com.base_libs.view.editGuideView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A first-use guide laid over the editor; a tap on it tells the listener, which hides it. */
public class EditGuideView extends FrameLayout {
    public interface EditGuideViewClick {
        void onClick();
    }

    public EditGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEditGuideViewClick(EditGuideViewClick click) {
        // click must not be null; it is called on every tap.
        setOnClickListener(v -> click.onClick());
    }
}
