package mobi.alriro.common.widget.frame;

/**
 * One entry of a frame's list in the frame list asset (framer key to its entries). The frame
 * screens hand the lists on and read none of an entry's fields.
 */
public class Frambean {
}
