/*
 * Names the brush screen's view ids in two groups. The first group is in snake case and matches
 * each generated R.id name exactly. The second group is in camel case and maps short names to the
 * brush text screen's ids, which all carry the brush_text_ prefix. Every field holds the generated
 * int it names, so a view looked up by either name is the same view. An id removed from the
 * generated R class makes this class fail to compile.
 */
package brushres;

import mobi.alriro.fotocollage.R;

/** The brush screen's view ids. */
public final class ViewIds {
    /**
     * The snake-case group keeps the generated names in alphabetical order, so a field can be
     * found from its layout id.
     */
    public static final int back = R.id.back;
    public static final int bitmap_wrapper = R.id.bitmap_wrapper;
    /**
     * Same id as Ids.bottomBar.
     */
    public static final int bottom_bar = R.id.bottom_bar;
    public static final int bottom_panel = R.id.bottom_panel;
    public static final int brush_radio = R.id.brush_radio;
    public static final int brush_view = R.id.brush_view;
    public static final int canvas_container = R.id.canvas_container;
    public static final int color_preview = R.id.color_preview;
    public static final int confirm = R.id.confirm;
    public static final int eraser = R.id.eraser;
    public static final int eraser_animation = R.id.eraser_animation;
    public static final int eyedropper_loupe = R.id.eyedropper_loupe;
    public static final int guide_layout = R.id.guide_layout;
    public static final int mask_brush_image = R.id.mask_brush_image;
    public static final int mosaic_radio = R.id.mosaic_radio;
    public static final int palette_close = R.id.palette_close;
    public static final int palette_container = R.id.palette_container;
    public static final int palette_handle = R.id.palette_handle;
    public static final int palette_view = R.id.palette_view;
    public static final int pattern_radio = R.id.pattern_radio;
    public static final int preview_left = R.id.preview_left;
    public static final int preview_right = R.id.preview_right;
    public static final int pro_overlay = R.id.pro_overlay;
    public static final int redo = R.id.redo;
    /**
     * Same id as Ids.rootLayout. The text screen's root uses its own prefixed id below, so the two
     * screens' roots stay distinct.
     */
    public static final int root_layout = R.id.root_layout;
    public static final int shape_radio = R.id.shape_radio;
    public static final int size_icon = R.id.size_icon;
    /**
     * Same id as Ids.sizeLabel.
     */
    public static final int size_label = R.id.size_label;
    public static final int size_seekbar = R.id.size_seekbar;
    public static final int size_text = R.id.size_text;
    public static final int text_radio = R.id.text_radio;
    public static final int tool_container = R.id.tool_container;
    public static final int top_brush_image = R.id.top_brush_image;
    public static final int top_panel = R.id.top_panel;
    public static final int undo = R.id.undo;

    /** The brush text screen's views. */
    public static final int rootLayout = R.id.brush_text_root_layout;
    /**
     * From here on, each camel-case name is the brush_text_ id with the prefix dropped and the
     * words joined.
     */
    public static final int stickerView = R.id.brush_text_sticker_view;
    public static final int inputEdit = R.id.brush_text_input_edit;
    public static final int clearButton = R.id.brush_text_clear_button;
    public static final int keyboardToggle = R.id.brush_text_keyboard_toggle;
    public static final int divider = R.id.brush_text_divider;
    public static final int bottomPanel = R.id.brush_text_bottom_panel;
    public static final int editTabButton = R.id.brush_text_edit_tab_button;
    public static final int editTabLabel = R.id.brush_text_edit_tab_label;
    public static final int fontTabButton = R.id.brush_text_font_tab_button;
    public static final int fontTabLabel = R.id.brush_text_font_tab_label;
    public static final int keyboardLayout = R.id.brush_text_keyboard_layout;
    public static final int colorPanel = R.id.brush_text_color_panel;
    public static final int fontPanel = R.id.brush_text_font_panel;
    public static final int fontStoreButton = R.id.brush_text_font_store_button;
    public static final int fontFileButton = R.id.brush_text_font_file_button;
    public static final int fontManageButton = R.id.brush_text_font_manage_button;
    public static final int fontGrid = R.id.brush_text_font_grid;

    /**
     * The class is not meant to be instantiated, since it only holds ids.
     */
    private ViewIds() {
    }
}
