package mobi.alriro.brushcanvas;

import mobi.alriro.lib.resource.WBRes;

/** A brush listed in the brush pickers: a named resource with an icon whose strokes it draws. */
public class BrushRes extends WBRes {
}
