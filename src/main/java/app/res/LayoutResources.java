package app.res;

import mobi.alriro.fotocollage.R;

/**
 * Layouts of the save path screen.
 */
public final class LayoutResources {
    /**
     * Both layouts share the save_path prefix used by the ids in IdResources.
     */
    public static final int savePathActivity = R.layout.activity_save_path;
    public static final int fileItem = R.layout.item_save_path;
}
