/*
 * Builds a vertical panel in code with the rating prompt and a cancel button that forwards to an
 * optional close listener. Constructing it writes the shown flag to preferences at once, before
 * the panel is attached or displayed.
 */
package evaluation;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.AppConfig;
import app.common.PrefsUtils;
import app.res.StringRes;

/** A panel asking the user to rate the app, with a button that closes it. Shown once: it records that it was shown. */
public class EvaluationView extends LinearLayout {

    public interface OnCloseClickListener {
        void onClose();
    }

    private OnCloseClickListener closeListener;

    public EvaluationView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView text = new TextView(context);
        text.setText(StringRes.rate_us);
        addView(text);
        Button close = new Button(context);
        close.setText(android.R.string.cancel);
        // The listener is read on click, so it can be set after construction; without one the
        // button does nothing.
        close.setOnClickListener(v -> {
            if (closeListener != null) {
                closeListener.onClose();
            }
        });
        addView(close);
        // Falls back to the view's own context when the app context has not been set yet; the
        // preference file and its key share the same name.
        PrefsUtils.put(AppConfig.appContext != null ? AppConfig.appContext : context,
                "is_show_evaluation", "is_show_evaluation", true);
    }

    public void setOnCloseClickListener(OnCloseClickListener listener) {
        this.closeListener = listener;
    }
}
