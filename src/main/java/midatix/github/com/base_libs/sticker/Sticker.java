package midatix.github.com.base_libs.sticker;

/**
 * An image placed over a picture; maxWidth is the width of the picture it is placed on.
 */
public class Sticker extends mobi.alriro.lib.sticker.core.Sticker {

    public Sticker(int maxWidth) {
        super(maxWidth);
    }
}
