package filterview;

import android.content.Context;
import android.graphics.Bitmap;

/** The second filter strip of the square-quick app; it offers the same filters. */
public class ResourceFilterView extends filterlist.FilterListView {
    /**
     * Same callback as the base strip, so one listener type fits either strip.
     */
    public interface Listener extends FilterListener {
    }

    private final boolean showText;

    public ResourceFilterView(Context context, Bitmap source, boolean showText) {
        super(context, source);
        this.showText = showText;
    }

    public boolean isShowText() {
        return showText;
    }
}
