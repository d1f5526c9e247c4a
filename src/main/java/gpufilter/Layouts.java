package gpufilter;

import mobi.alriro.fotocollage.R;

/** Layouts of the adjust filter screen. */
public class Layouts {
    /**
     * Resource id of the layout that the adjust filter screen inflates.
     */
    public static final int adjustFilterActivity = R.layout.activity_adjust_filter;
}
