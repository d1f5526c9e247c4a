package text.labels;

import mobi.alriro.common.activity.GalleryActivity;

/** Keys the shop's banner screen passes on; the code hides them, and they are not decoded here. */
public final class ToStringLabels {
    /** Not the hidden value: the extra the gallery reads its start mode by (1 = collage). */
    public static final String galleryExtraKey = GalleryActivity.START_ACTIVITY_KEY;
}
