package brush;

/** Whether a point lies on the picture the stamps follow, and the colour found there. */
public class HitResult {
    /**
     * These default to false and 0, so a fresh result reports a miss.
     */
    public boolean hit;
    public int color;
}
