package midatix.github.com.base_libs.common;

/** Told by the billing side when purchases changed, so a sticker screen can redraw its locks. */
public interface StickerCallback {
    /**
     * Called after purchases change, so the locks can be drawn from the current state.
     */
    void updateView();
}
