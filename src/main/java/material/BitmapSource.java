package material;

/** An entry of the background lists: a colour, written "#AARRGGBB" (null for a picture entry). */
public class BitmapSource {
    /** Where an entry's pictures come from. */
    public enum SourceType {
        /**
         * The only value, so sourceType and loadType are either ASSERT or unset (null).
         */
        ASSERT
    }

    /**
     * Fixed at construction; null marks a picture entry, not a missing colour.
     */
    private final String colorHex;
    private SourceType sourceType;
    private SourceType loadType;

    public BitmapSource(String colorHex) {
        this.colorHex = colorHex;
    }

    public String getColorHex() {
        return colorHex;
    }

    public void setSourceType(SourceType sourceType) {
        this.sourceType = sourceType;
    }

    public void setLoadType(SourceType loadType) {
        this.loadType = loadType;
    }
}
