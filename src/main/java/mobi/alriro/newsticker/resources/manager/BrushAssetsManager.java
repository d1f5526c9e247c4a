package mobi.alriro.newsticker.resources.manager;

/**
 * The images of one brush group, kept on its BrushTypeEnum once they have been listed. The screens
 * that list them (StickerForBrush and its adapters) are not in the build yet.
 */
public class BrushAssetsManager {
}
