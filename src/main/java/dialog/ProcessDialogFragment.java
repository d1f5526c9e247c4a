/*
 * Shows a progress dialog built in code: a spinner, a caption taken from the "text" argument, and
 * an exposed percentage view that the caller writes to.
 */
package dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/** A dialog with a spinner, the "text" argument and a percentage that the screen updates. */
public class ProcessDialogFragment extends DialogFragment {

    /**
     * Null until onCreateView runs, and replaced whenever the view is recreated, so callers should
     * read it after the dialog is shown rather than keep an old reference.
     */
    public TextView percentText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(getContext()));
        TextView text = new TextView(getContext());
        // Without arguments the caption stays empty.
        if (getArguments() != null) {
            text.setText(getArguments().getString("text"));
        }
        layout.addView(text);
        percentText = new TextView(getContext());
        layout.addView(percentText);
        // Back press and outside taps cannot close it, so the screen must dismiss it itself when
        // its work ends.
        setCancelable(false);
        return layout;
    }
}
