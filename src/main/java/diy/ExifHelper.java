package diy;

import android.content.Context;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.InputStream;

/** Reads how far a photo is turned, from its EXIF orientation. */
public class ExifHelper {
    /** 0, 90, 180 or 270; 0 when the photo has no EXIF data or cannot be read. */
    public static int getRotation(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) return 0;
            // A missing tag reads as NORMAL, so a photo without EXIF data gives 0.
            int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Mirrored orientations (flip, transpose, transverse) also give 0, so only plain
                // turns are reported.
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
