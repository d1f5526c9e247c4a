package mobi.alriro.common.widget.adapter;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The gallery's picks kept across screens: the photos and their positions in the grid. A new
 * start from home clears both.
 */
public class CollageManager {
    /**
     * Static, so the picks outlive any one screen until they are cleared.
     */
    public static List<Uri> selectedItems = new ArrayList<>();
    public static List<Integer> selectedPositions = new ArrayList<>();
}
