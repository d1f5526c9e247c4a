package resources;

import mobi.alriro.fotocollage.R;

/**
 * Layouts of the feedback and language screens.
 */
public final class LayoutResources {
    /**
     * Two screen layouts, plus the layout of one language list row.
     */
    public static final int activityFeedback = R.layout.activity_feedback;
    public static final int activityLanguage = R.layout.activity_language;
    public static final int itemLanguage = R.layout.item_language;
}
