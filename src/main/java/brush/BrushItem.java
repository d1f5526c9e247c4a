package brush;

/** A brush of the brush list, with the colour it paints. */
public class BrushItem extends ColorBrushItem {
}
