/*
 * A callback that receives a TextDrawer so its text sticker can be edited.
 */
package mobi.alriro.fotocollage.view;

import mobi.alriro.lib.instatextview.text.TextDrawer;

/**
 * DESCRIPTION:用于编辑文字贴纸
 */
public interface EditTextStickerInterface {
    public void editTextSticker(TextDrawer textDrawer);
}
