package app.outline;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

import app.common.AppConfig;

/** The sample pictures an inner outline can be filled with: the shipped backgrounds under assets/bg. */
public class BgDataLoader {
    /** The n-th sample (1-based, in name order); null when there is none. */
    public static Bitmap load(int n) {
        try {
            String[] names = AppConfig.appContext.getAssets().list("bg");
            // n is 1-based. The names are sorted so the numbering does not follow list()'s own
            // order.
            if (names == null || n < 1 || n > names.length) return null;
            java.util.Arrays.sort(names);
            try (InputStream in = AppConfig.appContext.getAssets().open("bg/" + names[n - 1])) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            // Any failure, such as a missing folder or a failed open, gives null. A stream that
            // does not decode also gives null.
            return null;
        }
    }
}
