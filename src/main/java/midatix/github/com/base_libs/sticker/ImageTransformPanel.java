package midatix.github.com.base_libs.sticker;

/**
 * The handles of a MyStickerCanvasView: which sticker they are drawn around (null for none), which
 * of them show, and the mode touches are read in (move, brush or straighten).
 */
public class ImageTransformPanel {
    /**
     * Any holder. getSelectedItem returns null when it is not a StickerItem.
     */
    private StickerHolder stickerHolder;
    public boolean showBorder = true;
    public boolean showControls = true;
    public boolean textMode;
    public boolean stickerMode;
    public boolean brushMode;
    public boolean straightenMode;
    /** True while a finger moves the selected sticker. */
    public boolean handlingTouch;
    /**
     * Scale of the view the handles are drawn for; 1 means unscaled.
     */
    public float viewScale = 1;

    public void setStickerHolder(StickerHolder stickerHolder) {
        this.stickerHolder = stickerHolder;
    }

    public StickerHolder getStickerHolder() {
        return stickerHolder;
    }

    /**
     * Same field as setStickerHolder, so passing null clears the selection.
     */
    public void setSelectedItem(StickerItem item) {
        setStickerHolder(item);
    }

    public StickerItem getSelectedItem() {
        return stickerHolder instanceof StickerItem ? (StickerItem) stickerHolder : null;
    }

    public Sticker getSticker() {
        return stickerHolder == null ? null : stickerHolder.getSticker();
    }

    public void setShowBorder(boolean showBorder) { this.showBorder = showBorder; }
    public void setShowControls(boolean showControls) { this.showControls = showControls; }
    public void setTextMode(boolean textMode) { this.textMode = textMode; }
    public void setStickerMode(boolean stickerMode) { this.stickerMode = stickerMode; }
    public void setBrushMode(boolean brushMode) { this.brushMode = brushMode; }
    public void setStraightenMode(boolean straightenMode) { this.straightenMode = straightenMode; }
    public void setViewScale(float viewScale) { this.viewScale = viewScale; }
}
