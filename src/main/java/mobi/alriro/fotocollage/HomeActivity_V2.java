package mobi.alriro.fotocollage;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.EditText;

import app.draft.DraftFragment;

import midatix.github.com.base_libs.activity.base.BaseActivity;

/**
 * Home page that hosts the draft list. AppConfig.openHomeActivity starts it by name; DraftFragment
 * calls back into it to rename, open and delete drafts.
 */
public class HomeActivity_V2 extends BaseActivity {

    private DraftFragment draftFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_v2);
        // After a recreate, the fragment manager restores the fragment itself, so look it up
        // first. Adding again would stack a second one.
        draftFragment = (DraftFragment) getSupportFragmentManager().findFragmentById(R.id.home_draft_container);
        if (draftFragment == null) {
            draftFragment = new DraftFragment();
            // commitNow rather than commit, because onResume uses draftFragment right away and it
            // must be attached by then.
            getSupportFragmentManager().beginTransaction().add(R.id.home_draft_container, draftFragment).commitNow();
        }
    }

    /** Each time the list comes to the front it shows the drafts as they are now (the editor's save writes them). */
    @Override
    protected void onResume() {
        super.onResume();
        // Never null here, because onCreate always sets it.
        draftFragment.reloadDrafts();
    }

    /** Opens the draft the fragment selected in the collage editor. */
    @Override
    public void openDraft() {
        draftFragment.launchEditor();
    }

    /** Asks for a new name, prefilled with the current one; the fragment saves it. */
    public void showRenameDialog(String name) {
        final EditText input = new EditText(this);
        input.setText(name);
        // The text goes to the fragment exactly as typed, including an empty name.
        new AlertDialog.Builder(this)
                .setTitle(R.string.home_draft_rename)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> draftFragment.renameDraft(input.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Confirms deleting the drafts selected in the fragment. */
    public void showDeleteConfirmDialog() {
        // Only the Cancel button leaves selection mode. Dismissing with back or an outside tap
        // does not call exitSelectionMode.
        new AlertDialog.Builder(this)
                .setMessage(R.string.home_draft_delete_confirm)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> draftFragment.deleteSelectedDrafts())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> draftFragment.exitSelectionMode())
                .show();
    }
}
