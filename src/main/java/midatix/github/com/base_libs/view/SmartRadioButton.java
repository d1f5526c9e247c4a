package midatix.github.com.base_libs.view;

import android.content.Context;
import android.util.AttributeSet;

/** A tab button that shows whether it is the chosen one: full colour when checked, dimmed when not. */
public class SmartRadioButton extends androidx.appcompat.widget.AppCompatTextView {
    private boolean checked;
    private int checkedIconRes;
    private int normalIconRes;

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
        int icon = checked ? checkedIconRes : normalIconRes;
        if (icon != 0) {
            setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
    }

    /** Icon shown above the text while checked. */
    public void setCheckd_icon_res(int res) {
        checkedIconRes = res;
        setCheck(checked);
    }

    /** Icon shown above the text while not checked. */
    public void setNomal_icon_res(int res) {
        normalIconRes = res;
        setCheck(checked);
    }
}
