package midatix.github.com.base_libs.dialog;

import android.content.Context;

import dialog.ConfirmDialog;

/** The dialog that asks before leaving a screen: a ConfirmDialog. */
public class ExitDialog extends ConfirmDialog {

    /**
     * Only passes the context on, so it behaves exactly as a ConfirmDialog.
     */
    public ExitDialog(Context context) {
        super(context);
    }
}
