package brush;

import resource.BitmapSource;

/** A colour of the brush and text panels. */
public class ColorBrushItem extends BitmapSource {
    /**
     * Starts at 0, which as an ARGB colour is transparent black.
     */
    private int color;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
