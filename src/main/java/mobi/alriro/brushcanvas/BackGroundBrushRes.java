package mobi.alriro.brushcanvas;

/** A brush that paints with a picture (its icon shows the picture). */
public class BackGroundBrushRes extends BrushRes {
}
