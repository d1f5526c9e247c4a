/*
 * Short static names for the view ids of the save path screen: its header, title, back and save
 * buttons, path text, file list and a list item's name.
 */
package app.res;

import mobi.alriro.fotocollage.R;

/**
 * View ids of the save path screen.
 */
public final class IdResources {
    public static final int header = R.id.save_path_header;
    public static final int title = R.id.save_path_title;
    public static final int backButton = R.id.save_path_back;
    public static final int saveButton = R.id.save_path_save;
    public static final int pathText = R.id.save_path_text;
    public static final int fileList = R.id.save_path_list;
    public static final int fileName = R.id.save_path_item_name;
}
