package adjustview;

import java.util.List;

import adjustlist.AdjustAdapter;

/** The quick adjust screen's adjustment entries, as on the adjust screen. */
public class AdjustListAdapter extends AdjustAdapter {
    /**
     * Extends the adjust screen's listener, so it passes wherever that listener is expected.
     */
    public interface OnItemClickListener extends AdjustAdapter.OnItemClickListener {
    }

    public AdjustListAdapter(List items, int shownCount, OnItemClickListener listener) {
        super(items, shownCount, listener);
    }
}
