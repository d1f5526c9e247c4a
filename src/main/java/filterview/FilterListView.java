package filterview;

import android.content.Context;
import android.graphics.Bitmap;

/** The quick adjust screen's filter strip: the same strip as the adjust screen's. */
public class FilterListView extends filterlist.FilterListView {
    public interface Listener extends FilterListener {
    }

    public FilterListView(Context context, Bitmap source) {
        super(context, source);
    }

    /** Drops the thumbnails. */
    public void release() {
        // Detaching the adapter drops the strip's reference to it and its thumbnail. The strip
        // shows nothing afterwards.
        getRecyclerView().setAdapter(null);
    }
}
