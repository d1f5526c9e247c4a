package mobi.alriro.common.view;

import midatix.github.com.base_libs.bean.history.HistoryTextStickeBean;

/** Opens the text editor again for a text sticker, with the text it was made from. */
public interface TextStickerListener {
    /**
     * bean is the history record of the text sticker being edited.
     */
    void editTextSticker(HistoryTextStickeBean bean);
}
