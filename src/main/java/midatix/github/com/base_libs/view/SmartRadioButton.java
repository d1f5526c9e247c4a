package midatix.github.com.base_libs.view;

import android.content.Context;
import android.util.AttributeSet;

/** A tab button that shows whether it is the chosen one: full colour when checked, dimmed when not. */
public class SmartRadioButton extends androidx.appcompat.widget.AppCompatTextView {
    private boolean checked;

    public SmartRadioButton(Context context) {
        this(context, null);
    }

    public SmartRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheck(boolean checked) {
        this.checked = checked;
        setSelected(checked);
        setAlpha(checked ? 1f : 0.5f);
    }

    public boolean isCheck() {
        return checked;
    }
}
