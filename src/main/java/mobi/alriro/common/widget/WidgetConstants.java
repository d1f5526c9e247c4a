package mobi.alriro.common.widget;

import mobi.alriro.fotocollage.application.FotoCollageApplication;

/** Texts the widget panels share. */
public class WidgetConstants {
    /** The label of a frame set that is free once a video is watched. */
    public static String freeText = FotoCollageApplication.context == null ? "" : FotoCollageApplication.context.getString(mobi.alriro.fotocollage.R.string.framer_free);
}
