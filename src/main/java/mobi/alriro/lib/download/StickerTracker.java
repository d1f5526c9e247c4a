package mobi.alriro.lib.download;

/** The sticker screen that a store screen reports to, as DownloadManager.tracker holds it. */
public interface StickerTracker {
}
