// Stand-in for SimpleCropView's file utility (com.isseiaoki.simplecropview, not served by the registry):
// gives a local file for a picked content uri.
package com.isseiaoki.simplecropview.c;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class c_2 {

    /** Copies what the uri holds into a file of the app's cache and returns that file. */
    public static File a(Context context, Uri uri) throws IOException {
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot read " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
