package stickerui;

/**
 * The handle panel of the DIY sticker canvas: which of its controls show (transform, mirror,
 * edit), whether it shows at all, and where it sits.
 */
public class ImageTransformPanel {
    /**
     * By default transform, mirror and the panel itself show; edit stays hidden until
     * setEditVisible.
     */
    private boolean transformEnabled = true;
    private boolean mirrorVisible = true;
    private boolean editVisible;
    private boolean panelVisible = true;
    /**
     * left, right and bottom are stored only; of the bounds, only size is read back.
     */
    private float left;
    private float right;
    private float size;
    private float bottom;

    public void setTransformEnabled(boolean transformEnabled) {
        this.transformEnabled = transformEnabled;
    }

    public boolean isTransformEnabled() {
        return transformEnabled;
    }

    public void setMirrorVisible(boolean mirrorVisible) {
        this.mirrorVisible = mirrorVisible;
    }

    public boolean isMirrorVisible() {
        return mirrorVisible;
    }

    public void setEditVisible(boolean editVisible) {
        this.editVisible = editVisible;
    }

    public boolean isEditVisible() {
        return editVisible;
    }

    public void setPanelVisible(boolean panelVisible) {
        this.panelVisible = panelVisible;
    }

    public boolean isPanelVisible() {
        return panelVisible;
    }

    /** The panel spans left..right at the given bottom edge; size is the side of one handle. */
    public void setPanelBounds(float left, float right, float size, float bottom) {
        this.left = left;
        this.right = right;
        this.size = size;
        this.bottom = bottom;
    }

    /**
     * Returns 0 until setPanelBounds is called.
     */
    public float getHandleSize() {
        return size;
    }
}
