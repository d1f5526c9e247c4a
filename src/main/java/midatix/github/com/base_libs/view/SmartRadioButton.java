package midatix.github.com.base_libs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/** A tab button that shows whether it is the chosen one: full colour when checked, dimmed when not. */
public class SmartRadioButton extends androidx.appcompat.widget.AppCompatTextView {
    private boolean checked;
    private int checkedIconRes;
    private int normalIconRes;
    /** The pro badge at the top right corner. */
    private boolean showRightTopIcon;
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SmartRadioButton(Context context) {
        this(context, null);
    }

    public SmartRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheck(boolean checked) {
        this.checked = checked;
        setSelected(checked);
        // Alpha dims the text, the icon and the badge alike.
        setAlpha(checked ? 1f : 0.5f);
        int icon = checked ? checkedIconRes : normalIconRes;
        // 0 means no icon was given; the current drawable is then left in place.
        if (icon != 0) {
            setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
    }

    /** Icon shown above the text while checked. */
    public void setCheckd_icon_res(int res) {
        checkedIconRes = res;
        // Re-applies the current state, so the new icon shows at once.
        setCheck(checked);
    }

    /** Icon shown above the text while not checked. */
    public void setNomal_icon_res(int res) {
        normalIconRes = res;
        setCheck(checked);
    }

    public void setIs_show_right_top_icon(boolean show) {
        showRightTopIcon = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showRightTopIcon) {
            // Radius is an eighth of the height, and the circle touches the top and right edges.
            // Height 80 gives r 10, centred at (width - 10, 10).
            float r = getHeight() / 8f;
            badgePaint.setColor(0xFFFFC107);
            canvas.drawCircle(getWidth() - r, r, r, badgePaint);
        }
    }
}
