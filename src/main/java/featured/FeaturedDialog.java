package featured;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import mobi.alriro.fotocollage.R;

/**
 * "Get featured": invites the user to tag their collages so the app can show them, and opens the
 * app's Instagram page on yes.
 */
public class FeaturedDialog {
    private final Activity activity;
    private AlertDialog dialog;

    public FeaturedDialog(Activity activity) {
        this.activity = activity;
    }

    public void open() {
        // Built on the first open and reused afterwards, so later opens show the same dialog.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.v8_setting_getfeatured)
                    .setMessage(R.string.featured_message)
                    .setPositiveButton(android.R.string.ok, (d, which) -> {
                        // startActivity throws when no app handles the link. The error is printed
                        // and the dialog just closes.
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(res.strings.SettingConstants.defaultInstagramUrl)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }
        dialog.show();
    }
}
