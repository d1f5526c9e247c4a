/*
 * Gives a text view a font weight chosen in code; the two plain constructors keep whatever
 * typeface the attributes or defaults give.
 */
package midatix.github.com.base_libs.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView drawn in the default typeface at a given weight (400 regular, 500 medium, 700 bold). */
public class CustomFontTextView extends AppCompatTextView {

    public CustomFontTextView(Context context) {
        super(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFontTextView(Context context, int weight) {
        super(context);
        // From API 28 the weight goes to Typeface.create as is; earlier only bold or regular
        // exists, so 600 and up maps to the bold default, e.g. 500 gives regular.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setTypeface(Typeface.create(Typeface.DEFAULT, weight, false));
        } else {
            setTypeface(weight >= 600 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }
}
