// Stand-in for vn.tungdx.mediapicker's PickerImageView (MediaPicker library, not served by the registry):
// the image view that its picker grid shows; used here as a plain ImageView swatch.
package vn.tungdx.mediapicker.widget;

import android.content.Context;
import android.widget.ImageView;

public class PickerImageView extends ImageView {
    public PickerImageView(Context context) {
        super(context);
    }
}
