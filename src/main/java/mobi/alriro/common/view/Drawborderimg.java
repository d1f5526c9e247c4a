package mobi.alriro.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The background picture under the collage. */
public class Drawborderimg extends AppCompatImageView {

    public Drawborderimg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
