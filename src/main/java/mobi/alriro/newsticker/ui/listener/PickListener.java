package mobi.alriro.newsticker.ui.listener;

/** Handed to the brush sticker pages for picking a photo; the screen gives it no actions. */
public interface PickListener {
}
