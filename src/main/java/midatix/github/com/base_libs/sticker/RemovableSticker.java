package midatix.github.com.base_libs.sticker;

/**
 * A sticker whose image is freed when it is removed from the canvas.
 */
public class RemovableSticker extends Sticker {

    public RemovableSticker(int maxWidth) {
        super(maxWidth);
    }

    /**
     * A second call does nothing, and after it drawInCanvas draws nothing.
     */
    public void release() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
