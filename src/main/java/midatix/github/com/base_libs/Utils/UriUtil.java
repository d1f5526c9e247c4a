package midatix.github.com.base_libs.Utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/** Turns an image uri into a file path (for reading its EXIF data). */
public class UriUtil {
    /**
     * The file's path: the path of a file uri, the MediaStore data column of a content uri, or
     * the uri's own path when the provider has no such column.
     */
    public static String getPath(Uri uri, Context context) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // The column can be absent (-1) or hold null. Both cases fall through to the
                    // uri's own path.
                    if (column >= 0 && cursor.getString(column) != null) {
                        return cursor.getString(column);
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // String.valueOf turns a null path into the text "null", so this never returns null.
        return String.valueOf(uri.getPath());
    }
}
