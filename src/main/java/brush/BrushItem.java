package brush;

import resource.BitmapSource;

/** A brush of the brush list, with the colour it paints. */
public class BrushItem extends BitmapSource {
    private int color;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
