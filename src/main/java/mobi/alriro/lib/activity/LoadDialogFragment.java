/*
 * Wraps a loading dialog in a fragment so the fragment manager owns its lifecycle. getInstance
 * puts the tip string into the arguments bundle under the key "text", and onCreateDialog reads it
 * back and builds a LoadDialog whose window is not dimmed and which ignores touches outside it.
 */
package mobi.alriro.lib.activity;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class LoadDialogFragment extends DialogFragment {

	public static LoadDialogFragment getInstance(String tips) {
		LoadDialogFragment dialogFragment = new LoadDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("text", tips);
		dialogFragment.setArguments(bundle);
		return dialogFragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String tips = getArguments().getString("text");

		LoadDialog dialog = new LoadDialog(getActivity());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// A dim amount of 0 leaves the screen behind the dialog fully visible.
			dialog.getWindow().setDimAmount(0);
		}
		dialog.setCanceledOnTouchOutside(false);
		return dialog;


	}


	@Override
	public void show(FragmentManager manager, String tag) {
		super.show(manager, tag);
	}

	@Override
	public int show(FragmentTransaction transaction, String tag) {
		return super.show(transaction, tag);
	}
}
