package mobi.alriro.lib.otherapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens another app's page: the store app's market link first, the store web page when no app
 * takes it.
 */
public class OtherApp {
    public static void openInMarket(Context context, String packageName) {
        // The market scheme is handled by an installed store app.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK lets a non-Activity context start the page.
        market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(market);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // With neither a store app nor a browser, nothing happens.
                context.startActivity(web);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
