/*
 * Shows a dialog list with one entry, the sticker delete string, and reports events to the
 * listener. Each callback reads the listener field when it fires, so the listener can be set or
 * replaced after show, and a null listener makes both events do nothing.
 */
package app.popup;

import android.app.AlertDialog;
import android.content.Context;

import mobi.alriro.fotocollage.R;

/**
 * The menu shown on the selected sticker's delete handle: one "Delete" entry.
 */
public class PopupMenu {

    public interface PopupMenuListener {
        void onItemClick();

        void onDismiss();
    }

    private final Context context;
    private PopupMenuListener listener;
    private AlertDialog dialog;

    public PopupMenu(Context context) {
        this.context = context;
    }

    public void setPopupListener(PopupMenuListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog = new AlertDialog.Builder(context)
                .setItems(new CharSequence[]{context.getString(R.string.sticker_delete)}, (d, which) -> {
                    if (listener != null) listener.onItemClick();
                })
                .create();
        // Fires on every close, whether from back or an outside touch, and also after the entry is
        // chosen, because a plain item list closes itself on a click; onDismiss therefore follows
        // onItemClick.
        dialog.setOnDismissListener(d -> {
            if (listener != null) listener.onDismiss();
        });
        dialog.show();
    }
}
