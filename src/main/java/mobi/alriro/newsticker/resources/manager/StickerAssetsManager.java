package mobi.alriro.newsticker.resources.manager;

/**
 * The images of one sticker group, kept on its StickerTypeEnum once they have been listed. The
 * screens that list them (StickerForNew and its adapters) are not in the build yet.
 */
public class StickerAssetsManager {
}
