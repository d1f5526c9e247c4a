package xlayout;

/** A photo to lay out: its id and its size as shown (after its EXIF rotation). */
public class ImageInfo {
    /**
     * The id can be replaced later, but the size is fixed at construction.
     */
    private String id;
    private final int width;
    private final int height;

    public ImageInfo(String id, int width, int height) {
        this.id = id;
        this.width = width;
        this.height = height;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** Width over height; 1 for a photo whose size is unknown. */
    public double getAspect() {
        // For example, 4000 by 3000 gives 1.333. A zero or negative side gives 1, which also keeps
        // the division away from zero.
        return width > 0 && height > 0 ? (double) width / height : 1.0;
    }
}
