package brush;

/**
 * The kinds of stroke the brush canvas paints. Each kind carries its current setting (a colour for
 * the colour kinds, a list index for the others) and, for the stamp kinds, the material stamped.
 */
public enum BrushType {
    Solid, Clear, Text, Mosaic, PatternedBackground, Shape_Bit, Shape_Color, Color_Shape, Color_ShapeWidthOut;

    /**
     * Enum constants are singletons, so info and the material are shared by every user of that
     * kind.
     */
    public int info;
    private BrushSticker brushRes;

    public void setInfo(int info) {
        this.info = info;
    }

    public BrushSticker getBrushRes() {
        return brushRes;
    }

    public void setBrushRes(BrushSticker brushRes) {
        this.brushRes = brushRes;
    }

    /** The kinds that stamp their material along the stroke. */
    public boolean isStamp() {
        // Solid, Clear, Text, Mosaic and PatternedBackground are not stamp kinds.
        return this == Shape_Bit || this == Shape_Color || this == Color_Shape || this == Color_ShapeWidthOut;
    }
}
