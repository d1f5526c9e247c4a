package mobi.alriro.common.widget;

import android.content.Context;

import midatix.github.com.base_libs.listener.OnBarItemClickListener;
import mobi.alriro.common.R;

/**
 * The long picture's bottom bar: Edit (go on to stickers and mosaic) and Adjust (move pictures).
 * A tap hands the item's text view to the listener, which tells the items apart by NAME_*.
 */
public class CanvasBottomBar extends TextBarView {
    /**
     * Static and rewritten by init; bars built before init show these English names.
     */
    public static String NAME_EDIT = "Edit";
    public static String NAME_ADJUST = "Adjust";

    /** Reads the item names in the screen's language. */
    public static void init(Context context) {
        // Run before building a bar. The listener tells items apart by the current values.
        NAME_EDIT = context.getString(R.string.longpic_edit);
        NAME_ADJUST = context.getString(R.string.longpic_adjust);
    }

    public CanvasBottomBar(Context context, OnBarItemClickListener listener) {
        super(context, listener, NAME_EDIT, NAME_ADJUST);
    }
}
