package mobi.alriro.lib.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's full-screen activities; shows and hides a loading dialog while work runs.
 */
public class FragmentActivityTemplate extends AppCompatActivity {
    private LoadDialogFragment processDialog;

    public void showProcessDialog() {
        // A second dialog, one over a finishing screen, and a fragment commit after the state is
        // saved are all refused.
        if (processDialog != null || isFinishing() || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        processDialog = LoadDialogFragment.getInstance("loading");
        processDialog.show(getSupportFragmentManager(), "process");
    }

    public void dismissProcessDialog() {
        if (processDialog != null) {
            // This works even after the state is saved; clearing the field lets the dialog show
            // again.
            processDialog.dismissAllowingStateLoss();
            processDialog = null;
        }
    }
}
