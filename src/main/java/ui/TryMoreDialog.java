/*
 * Builds an alert dialog for one draft position. It reloads the saved drafts, picks the one at the
 * given position and titles the dialog with its name. When the position is out of range, the title
 * falls back to the JSON path. The negative button always reports a request for more "draft"
 * material. The positive button, added only when a draft was found, hands that draft and its
 * position to the listener.
 */
package ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.List;

import app.draft.DraftFragment;
import midatix.github.com.base_libs.bean.history.DraftBean;
import mobi.alriro.fotocollage.R;

/**
 * Offers the draft at a list position: open it as it is, or ask for more material of its kind.
 */
public class TryMoreDialog extends DialogFragment {

    public interface OnTryMoreListener {
        void onTemplateClick(DraftBean draft, int tabPosition, int templatePosition);

        void onMoreClick(int position, String type);
    }

    private int position;
    private String draftJsonPath;
    private OnTryMoreListener listener;

    public static TryMoreDialog newInstance(int position, String draftJsonPath, OnTryMoreListener listener) {
        TryMoreDialog dialog = new TryMoreDialog();
        dialog.position = position;
        dialog.draftJsonPath = draftJsonPath;
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List drafts = DraftFragment.loadDrafts();
        // Both ends are checked, so a negative or stale position yields null rather than an
        // exception; with three drafts, position 3 gives null.
        final DraftBean draft = position >= 0 && position < drafts.size() ? (DraftBean) drafts.get(position) : null;
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(draft != null ? draft.getName() : draftJsonPath)
                .setNegativeButton(R.string.try_more, (d, which) -> listener.onMoreClick(position, "draft"));
        if (draft != null) {
            builder.setPositiveButton(android.R.string.ok, (d, which) -> listener.onTemplateClick(draft, 0, position));
        }
        return builder.create();
    }
}
