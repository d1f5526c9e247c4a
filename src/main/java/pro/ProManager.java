package pro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import app.common.AppConfig;

import probuy.ProBuyManager;
import probuy.ProDetails;

/**
 * Pro state seen from the settings page: the developer unlock (as the settings activity does it) and the pro settings dialog, which
 * shows whether the pro plan is active and reports it to the listener.
 */
public class ProManager {
    /**
     * Created on the first getInstance call and then kept for the life of the process.
     */
    private static ProManager instance;
    private final Context context;

    private ProManager(Context context) {
        // Keeps the application context rather than the caller's, so the singleton never holds on
        // to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads cannot both see null and build two managers. Later calls ignore
     * their context argument.
     */
    public static synchronized ProManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProManager(context);
        }
        return instance;
    }

    /** The pro settings row is offered to pro users. */
    public boolean hasProSettings() {
        return ProChecker.isPro(context);
    }

    public void onDeveloperUnlock() {
        AppConfig.setDeveloperLevel(1000);
        AppConfig.developerMode = true;
    }

    public void showProSettings(Activity activity, ProBuyManager.Listener listener) {
        // Pro is read once, so the dialog text and the reported details always agree.
        boolean active = ProChecker.isPro(context);
        ProDetails details = new ProDetails(ProChecker.getBuyKey(context), active);
        new AlertDialog.Builder(activity)
                .setMessage(active ? mobi.alriro.fotocollage.R.string.pro_active : mobi.alriro.fotocollage.R.string.pro_regular_user_setting)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        // Runs right after show(), without waiting for the dialog to close. The listener must not
        // be null.
        listener.onDetails(details);
    }
}
