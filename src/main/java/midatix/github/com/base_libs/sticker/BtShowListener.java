package midatix.github.com.base_libs.sticker;

/**
 * Told whether the selected sticker has brush strokes to redo (showgo) and to undo (showback).
 */
public interface BtShowListener {
    /**
     * Sent by MyStickerCanvasView after each finished brush stroke.
     */
    void btshow(boolean showgo, boolean showback);
}
