/*
 * Gives layout resource ids shorter or different names, so other code picks its layouts through
 * these constants.
 */
package app.ids;

import mobi.alriro.fotocollage.R;

/** Layouts of screens, views and list items. */
public final class LayoutRes {
    /**
     * The name activity points to the AI-cut screen's layout; these names need not match the
     * resource names.
     */
    public static final int activity = R.layout.activity_ai_cut;
    public static final int activity_theme_free_diy = R.layout.activity_theme_free_diy;
    public static final int themeDiyLayout = R.layout.activity_theme_diy;
    public static final int themeDiyView = R.layout.view_theme_diy;
    public static final int collageOperationLayout = R.layout.view_collage_operation_diy;
    public static final int item_theme = R.layout.item_theme;
    public static final int draftPreviewItem = R.layout.draft_preview_item;
    public static final int draftSelectItem = R.layout.draft_select_item;
}
