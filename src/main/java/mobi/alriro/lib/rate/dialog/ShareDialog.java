package mobi.alriro.lib.rate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import mobi.alriro.lib.rate.R;
import mobi.alriro.lib.rate.RateAgent;

/**
 * Asks a user who likes the app to share it: the left button hands over to the share listener,
 * the right one closes the dialog.
 */
public class ShareDialog extends Dialog {

    public interface LeftListener {
        void leftListener();
    }

    private final LeftListener leftListener;

    public ShareDialog(Context context, LeftListener leftListener) {
        super(context, R.style.dialog);
        this.leftListener = leftListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        findViewById(R.id.share_left).setOnClickListener(v -> {
            // The like is recorded before the dialog closes and before the listener runs.
            RateAgent.like(getContext());
            dismiss();
            // Called without a null check, so the listener must be given.
            leftListener.leftListener();
        });
        findViewById(R.id.share_right).setOnClickListener(v -> dismiss());
    }
}
