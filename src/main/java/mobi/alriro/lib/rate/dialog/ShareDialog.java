package mobi.alriro.lib.rate.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import mobi.alriro.lib.rate.R;

/**
 * The prompt that invites the user to share the app; its left button runs the given listener.
 */
public class ShareDialog {
	private final AlertDialog dialog;

	public interface LeftListener {
		void leftListener();
	}

	public ShareDialog(Context context, final LeftListener leftListener) {
		dialog = new AlertDialog.Builder(context)
				.setMessage(R.string.rate_like)
				.setNegativeButton(R.string.rate_suggest_left, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						leftListener.leftListener();
					}
				})
				.create();
	}

	public void show() {
		dialog.show();
	}
}
