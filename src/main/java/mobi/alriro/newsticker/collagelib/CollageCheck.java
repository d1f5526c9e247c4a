package mobi.alriro.newsticker.collagelib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Which templates the user has not seen yet: a template of a photo count is new until its icon has
 * been shown once.
 */
public class CollageCheck {
    private static final String PREFS = "collage_check";

    public static boolean isNewMoban(Context context, int imageNumber, int position) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The key joins photo count and position, e.g. "3_5" for template 5 among three-photo
        // layouts.
        String key = imageNumber + "_" + position;
        if (prefs.getBoolean(key, false)) {
            return false;
        }
        // Marked seen on the first ask, so every later call returns false.
        prefs.edit().putBoolean(key, true).apply();
        return true;
    }
}
