package rate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;

import app.res.StringRes;

/** The dialog that asks the user to rate the app, or to send feedback instead. */
public class RateManager {

    private static int style;

    public static void setStyle(int newStyle) {
        style = newStyle;
    }

    /**
     * Shows the dialog titled with the app's name; "rate" opens the app's store page, "feedback"
     * calls the callback. Returns whether it was shown.
     */
    public static boolean showRateDialog(Activity activity, String appName, Typeface typeface, RateCallback callback) {
        // Showing a dialog on a finishing activity can fail with a window error, so nothing is
        // shown and false is returned.
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setTitle(appName)
                .setPositiveButton(StringRes.rate_us, (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                    try {
                        // If no app handles the market: uri, startActivity throws. The catch only
                        // logs it, and the tap does nothing.
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .setNegativeButton(StringRes.feedback, (dialog, which) -> callback.onFeedback())
                .show();
        // True means only that the dialog was shown, not that the user rated.
        return true;
    }
}
