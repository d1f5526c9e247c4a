package brush;

/** A pattern of the pattern list, with the colour it is tinted. */
public class PatternBrushItem extends ColorBrushItem {
}
