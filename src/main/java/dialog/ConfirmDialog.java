package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A dialog that asks the user to confirm: a positive and a negative button, labelled and handled
 * by the screen. The buttons can be set before or after the dialog shows.
 */
public class ConfirmDialog extends Dialog {

    private final Button positive;
    private final Button negative;

    public ConfirmDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        // 16 dp padding on every side, which is 48 px on a density-3 screen.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        negative = new Button(context);
        positive = new Button(context);
        // Negative is added first, so it sits left of positive.
        layout.addView(negative);
        layout.addView(positive);
        setContentView(layout);
    }

    /** Makes the dialog ready before its buttons are set; the views exist from construction on. */
    public void setup() {
        // A tap outside the dialog cancels it.
        setCanceledOnTouchOutside(true);
    }

    public void setPositiveButton(int textRes, View.OnClickListener listener) {
        // This replaces any earlier text and listener. A click does not close the dialog, so the
        // listener must dismiss it if it should close.
        positive.setText(textRes);
        positive.setOnClickListener(listener);
    }

    public void setNegativeButton(int textRes, View.OnClickListener listener) {
        negative.setText(textRes);
        negative.setOnClickListener(listener);
    }
}
