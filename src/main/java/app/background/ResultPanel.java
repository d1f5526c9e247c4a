/*
 * Lays out a reset button and a close button side by side, reset first, and forwards each tap to
 * the listener given to setResultListener.
 */
package app.background;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;

/** The colour panel of the background picker: a close and a reset button. */
public class ResultPanel extends LinearLayout {
    private ResultListener resultListener;

    public interface ResultListener {
        void onClose();

        void onReset();
    }

    public ResultPanel(Activity activity) {
        super(activity);
        Button close = new Button(activity);
        close.setText(android.R.string.ok);
        // Taps before a listener is set do nothing. Close shows the platform's OK text and reset
        // shows its Cancel text.
        close.setOnClickListener(v -> {
            if (resultListener != null) resultListener.onClose();
        });
        Button reset = new Button(activity);
        reset.setText(android.R.string.cancel);
        reset.setOnClickListener(v -> {
            if (resultListener != null) resultListener.onReset();
        });
        addView(reset);
        addView(close);
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }
}
