package mobi.alriro.newsticker.listener.callback;

/**
 * Handed to the sticker pages for opening the gallery picker; the sticker screen gives it no
 * actions of its own.
 */
public interface OpenPickCallback {
}
