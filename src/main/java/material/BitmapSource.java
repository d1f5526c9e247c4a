package material;

/** An entry of the background lists: a colour, written "#AARRGGBB" (null for a picture entry). */
public class BitmapSource {
    private final String colorHex;

    public BitmapSource(String colorHex) {
        this.colorHex = colorHex;
    }

    public String getColorHex() {
        return colorHex;
    }
}
