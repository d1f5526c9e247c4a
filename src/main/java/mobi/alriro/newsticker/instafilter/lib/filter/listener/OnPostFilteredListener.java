package mobi.alriro.newsticker.instafilter.lib.filter.listener;

import android.graphics.Bitmap;

/** Receives the filtered bitmap, on the thread that started the filtering. */
public interface OnPostFilteredListener {
    /**
     * Gets the filtered result on the thread that started the filtering.
     */
    void postFiltered(Bitmap bitmap);
}
