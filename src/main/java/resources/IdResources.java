/*
 * Gives the feedback and language screens short names for view ids. Each screen has a header with
 * a back control, a back icon and a title. Feedback adds an input and a submit button, and the
 * language screen adds a list.
 */
package resources;

import mobi.alriro.fotocollage.R;

/**
 * View ids of the feedback and language screens.
 */
public final class IdResources {
    public static final int feedbackHeader = R.id.feedback_header;
    public static final int feedbackBack = R.id.feedback_back;
    public static final int feedbackBackIcon = R.id.feedback_back_icon;
    public static final int feedbackTitle = R.id.feedback_title;
    public static final int feedbackInput = R.id.feedback_input;
    public static final int feedbackSubmit = R.id.feedback_submit;
    /**
     * The three languageItem ids are looked up inside each row of the language list, not in the
     * activity layout.
     */
    public static final int languageHeader = R.id.language_header;
    public static final int languageBack = R.id.language_back;
    public static final int languageBackIcon = R.id.language_back_icon;
    public static final int languageTitle = R.id.language_title;
    public static final int languageList = R.id.language_list;
    public static final int languageItemName = R.id.language_item_name;
    public static final int languageItemCheck = R.id.language_item_check;
    public static final int languageItemDivider = R.id.language_item_divider;
}
