package brush;

import resource.BitmapSource;

/** A pattern of the pattern list, with the colour it is tinted. */
public class PatternBrushItem extends BitmapSource {
    private int color;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
