package mobi.alriro.common.widget;

import android.content.Context;

import midatix.github.com.base_libs.listener.OnBarItemClickListener;
import mobi.alriro.common.R;

/**
 * The long picture's edit bar: Brush (mosaic and eraser) and Arrows (arrow stickers).
 */
public class EditMenuView extends TextBarView {
    public static String NAME_BRUSH = "Brush";
    public static String NAME_ARROWS = "Arrows";

    /** Reads the item names in the screen's language. */
    public static void init(Context context) {
        // Run before building the bar, or it shows the English defaults.
        NAME_BRUSH = context.getString(R.string.longpic_brush);
        NAME_ARROWS = context.getString(R.string.longpic_arrows);
    }

    public EditMenuView(Context context, OnBarItemClickListener listener) {
        // The order sets the indexes: Brush 0, Arrows 1.
        super(context, listener, NAME_BRUSH, NAME_ARROWS);
    }
}
