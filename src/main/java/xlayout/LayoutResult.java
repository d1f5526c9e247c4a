package xlayout;

import java.util.HashMap;
import java.util.Map;

/** The cells of a computed layout by photo id. */
public class LayoutResult {
    private final Map<String, LayoutRect> rects = new HashMap<>();

    /**
     * This is package-private, so only code in this package fills it. A repeated id keeps the last
     * cell.
     */
    void put(String id, LayoutRect rect) {
        rects.put(id, rect);
    }

    /** Null for an id that was not laid out. */
    public LayoutRect getRect(String id) {
        return rects.get(id);
    }
}
