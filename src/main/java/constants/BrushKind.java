package constants;

import mobi.alriro.fotocollage.R;

/**
 * Brush kinds. A stamp kind is also the drawable its stamp is cut from (BrushStamp loads the image by
 * its kind); TYPE_STAMP is the type a stamp brush reports.
 */
public final class BrushKind {
    /**
     * The STAMP_ kinds equal R.drawable ids, so their numbers can change whenever resources
     * change. Only TYPE_STAMP is a fixed number.
     */
    public static final int TYPE_STAMP = 1;
    public static final int STAMP_RING_FIRST = R.drawable.brush_stamp_ring_first;
    public static final int STAMP_SCATTER = R.drawable.brush_stamp_scatter;
    public static final int STAMP_RING_SECOND = R.drawable.brush_stamp_ring_second;
    public static final int STAMP_RING_THIRD = R.drawable.brush_stamp_ring_third;
    public static final int STAMP_RING_FOURTH = R.drawable.brush_stamp_ring_fourth;
    public static final int STAMP_NARROW = R.drawable.brush_stamp_narrow;

    private BrushKind() {
    }
}
