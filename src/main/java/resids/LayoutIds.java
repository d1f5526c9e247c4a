/*
 * Names for the add-text screen layout and its colour panel layout.
 */
package resids;

import mobi.alriro.fotocollage.R;

/** Layouts of the add-text screen. */
public final class LayoutIds {
    public static final int activityAddText = R.layout.activity_add_text;
    public static final int layoutAddTextColor = R.layout.layout_add_text_color;
}
