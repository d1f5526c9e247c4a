package adjustview;

import android.content.Context;

import java.util.List;

import adjustlist.AdjustListView;
import app.res.LayoutItem;

/**
 * The quick adjust screen's colour tab: one entry per given name, in list order; the entries after
 * them (red, green, blue) are opened from the colour chooser row.
 */
public class ColorAdjustListView extends AdjustListView {
    public interface ColorChooseListener extends ChooseColorListener {
    }

    private List names;

    public ColorAdjustListView(Context context) {
        super(context);
    }

    /**
     * Must be set before setAdjustList to take effect.
     */
    public void setNameString(List names) {
        this.names = names;
    }

    public void setAdjustList(AdjustListAdapter.OnItemClickListener listener, List items) {
        if (names != null && items != null) {
            // Labels the first min(names, items) entries in place, so the caller's items change.
            for (int i = 0; i < names.size() && i < items.size(); i++) {
                ((LayoutItem) items.get(i)).setLabel(String.valueOf(names.get(i)));
            }
        }
        // With names, exactly that many entries show, e.g. 5 names and 8 items show 5, the last
        // three coming from the chooser; without names, all but the last three.
        initList(listener, items, names == null ? -1 : names.size());
    }
}
