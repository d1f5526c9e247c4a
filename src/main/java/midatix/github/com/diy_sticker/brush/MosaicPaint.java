package midatix.github.com.diy_sticker.brush;

/** The cutout's brush: paints the photo (the mask bitmap) back in along the stroke. */
public class MosaicPaint extends ParentPaint {
}
