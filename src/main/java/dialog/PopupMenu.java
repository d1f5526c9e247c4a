/*
 * Collects a title, a message and a listener through setters, then builds a new AlertDialog on
 * each call to show(). The listener is read only when a button is clicked, so it can still be set
 * or replaced after show().
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;

/** A confirm dialog: a title, a message, OK and Cancel. */
public class PopupMenu {

    public interface PopupMenuListener {
        void onConfirm();

        void onDismiss();
    }

    private final Context context;
    private String title, message;
    private PopupMenuListener listener;

    public PopupMenu(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setListener(PopupMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Title and message are read here, so later setter calls do not change a dialog that is
     * already showing. Closing it by back press or an outside touch calls neither listener method;
     * only the two buttons do.
     */
    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (listener != null) listener.onConfirm();
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    if (listener != null) listener.onDismiss();
                })
                .show();
    }
}
