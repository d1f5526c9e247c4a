package settingres;

import mobi.alriro.fotocollage.R;

/**
 * Layouts of the settings screen and its rows.
 */
public final class LayoutResources {
    /**
     * The screen layout and the layout repeated for each row.
     */
    public static final int activity_setting = R.layout.activity_setting;
    public static final int item_setting = R.layout.item_setting;
}
