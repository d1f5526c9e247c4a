package midatix.github.com.base_libs.sticker;

/**
 * The handles of a MyStickerCanvasView: which sticker they are drawn around; null for none.
 */
public class ImageTransformPanel {
    private StickerHolder stickerHolder;

    public void setStickerHolder(StickerHolder stickerHolder) {
        this.stickerHolder = stickerHolder;
    }

    public StickerHolder getStickerHolder() {
        return stickerHolder;
    }
}
