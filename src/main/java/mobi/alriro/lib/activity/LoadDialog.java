package mobi.alriro.lib.activity;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The busy indicator that LoadDialogFragment shows while the activity works.
 */
public class LoadDialog extends Dialog {
	public LoadDialog(Context context) {
		super(context);
		// The content is only a spinner, with no text or layout of its own.
		setContentView(new ProgressBar(context));
	}
}
