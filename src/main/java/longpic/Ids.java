/*
 * Copies the view ids of the long picture screens into one class, so their code can look up views
 * without naming the app's resource class. Each value equals the id of the same name.
 */
package longpic;

import mobi.alriro.fotocollage.R;

/** View ids of the long picture screens (activity_new_long_pic, activity_new_long_edit). */
public final class Ids {
    /**
     * Each constant reads the id of the same name, so an id that is renamed or removed in the
     * layouts fails to build here rather than at run time.
     */
    public static final int back_button = R.id.back_button;
    public static final int border_toggle = R.id.border_toggle;
    public static final int bottom_open = R.id.bottom_open;
    public static final int bottom_panel = R.id.bottom_panel;
    public static final int close_panel_button = R.id.close_panel_button;
    public static final int close_toolbar = R.id.close_toolbar;
    public static final int count_text = R.id.count_text;
    public static final int done_button = R.id.done_button;
    public static final int edit_button = R.id.edit_button;
    public static final int exit_button = R.id.exit_button;
    /**
     * Entries keep alphabetical order, so views of one feature sit together only through a shared
     * prefix, as the six guide ids do here.
     */
    public static final int guide_anchor = R.id.guide_anchor;
    public static final int guide_animation = R.id.guide_animation;
    public static final int guide_close = R.id.guide_close;
    public static final int guide_layout = R.id.guide_layout;
    public static final int guide_message = R.id.guide_message;
    public static final int guide_title = R.id.guide_title;
    public static final int long_pic_show_view = R.id.long_pic_show_view;
    public static final int long_pic_view = R.id.long_pic_view;
    public static final int long_scroll_view = R.id.long_scroll_view;
    public static final int mask_view = R.id.mask_view;
    public static final int mode_one_icon = R.id.mode_one_icon;
    public static final int mode_two_icon = R.id.mode_two_icon;
    public static final int mosaic_view = R.id.mosaic_view;
    public static final int open_panel_button = R.id.open_panel_button;
    public static final int pic_recycler = R.id.pic_recycler;
    public static final int popup_close = R.id.popup_close;
    public static final int popup_panel = R.id.popup_panel;
    public static final int preview_button = R.id.preview_button;
    public static final int preview_close = R.id.preview_close;
    public static final int preview_layout = R.id.preview_layout;
    public static final int preview_view = R.id.preview_view;
    public static final int root_layout = R.id.root_layout;
    public static final int save_button = R.id.save_button;
    public static final int share_button = R.id.share_button;
    public static final int sticker_canvas_view = R.id.sticker_canvas_view;
    public static final int sticker_confirm = R.id.sticker_confirm;
    /**
     * The three numbered sticker icon ids share their numbers with the three sticker drawables in
     * Drawables.
     */
    public static final int sticker_icon1 = R.id.sticker_icon1;
    public static final int sticker_icon2 = R.id.sticker_icon2;
    public static final int sticker_icon3 = R.id.sticker_icon3;
    public static final int toolbar_open = R.id.toolbar_open;
    public static final int toolbar_panel = R.id.toolbar_panel;
    /**
     * Adding a constant needs an id of the same name in the app's resources, or this class fails
     * to build.
     */
    public static final int tools_layout = R.id.tools_layout;
}
