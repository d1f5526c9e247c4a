package mobi.alriro.newsticker.instafilter.lib.filter.listener;

import android.graphics.Bitmap;

/** A filter listener that also gets the result on the worker thread first, to write it out. */
public interface BackgroundPutPNGListener extends OnPostFilteredListener {
    /**
     * Called with the result before postFiltered and off the starting thread, so it must not touch
     * views.
     */
    void putPNG(Bitmap bitmap);
}
