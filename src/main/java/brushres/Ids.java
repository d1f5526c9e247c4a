/*
 * Gives the brush sticker placing screen's view ids short constant names. Each field holds the
 * same int as the generated R.id field it names, so code can use either name for one view.
 */
package brushres;

import mobi.alriro.fotocollage.R;

/** The brush sticker placing screen's view ids. */
public final class Ids {
    /**
     * Same generated id as ViewIds.root_layout, so both classes name one view.
     */
    public static final int rootLayout = R.id.root_layout;
    public static final int previewImage = R.id.preview_image;
    public static final int stickerImageView = R.id.sticker_image_view;
    public static final int brushToolbar = R.id.brush_toolbar;
    public static final int brushPanel = R.id.brush_panel;
    public static final int brushSizeBar = R.id.brush_size_bar;
    public static final int boardShow = R.id.board_show;
    public static final int boardBlack = R.id.board_black;
    public static final int opacityBar = R.id.opacity_bar;
    public static final int canvasLayout = R.id.canvas_layout;
    public static final int forwardButton = R.id.forward_button;
    public static final int backButton = R.id.back_button;
    /**
     * Same id as ViewIds.bottom_bar.
     */
    public static final int bottomBar = R.id.bottom_bar;
    public static final int sizePreview = R.id.size_preview;
    /**
     * Same id as ViewIds.size_label.
     */
    public static final int sizeLabel = R.id.size_label;
    public static final int brushPreview = R.id.brush_preview;
    public static final int eraserButton = R.id.eraser_button;
    public static final int brushButton = R.id.brush_button;
    public static final int diyButton = R.id.diy_button;
    public static final int stickerList = R.id.sticker_list;
    public static final int closeButton = R.id.close_button;
    public static final int doneButton = R.id.done_button;
    public static final int editPanel = R.id.edit_panel;

    /**
     * The private constructor keeps the class from being instantiated, since it only holds
     * constants.
     */
    private Ids() {
    }
}
