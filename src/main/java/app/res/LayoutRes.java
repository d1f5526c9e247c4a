/*
 * Short static names for layout ids: three alert dialogs, dialog_ai_cut_loading, the background
 * picker, and the sticker panel with its item layout.
 */
package app.res;

import mobi.alriro.fotocollage.R;

/** Layouts of dialogs and panels. */
public final class LayoutRes {
    public static final int alert_dialog = R.layout.alert_dialog;
    public static final int alert_dialog_setting = R.layout.alert_dialog_setting;
    public static final int alert_dialog_storage = R.layout.alert_dialog_storage;
    public static final int AI_CUT_LOADING = R.layout.dialog_ai_cut_loading;
    public static final int bg_picker_view = R.layout.bg_picker_view;
    public static final int sticker_panel = R.layout.sticker_panel;
    public static final int sticker_item = R.layout.sticker_item;
}
