/*
 * Reuses StickerNewFragment for the HISTORY group, turning each pick into a showSize call on the
 * given listener.
 */
package mobi.alriro.newsticker.fragment;

import midatix.github.com.base_libs.sticker.StickerSource;
import mobi.alriro.newsticker.layout.StickerNewFragment;
import mobi.alriro.newsticker.listener.StickerItemListener;
import mobi.alriro.newsticker.type.StickerTypeEnum;

/** The sticker screen's history page: the recently used stickers, picked like any group's. */
public class HistoryStickerFragment extends StickerNewFragment {

    public HistoryStickerFragment instance = this;

    public void setItemListener(final StickerItemListener itemListener) {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnClick() {
                // Any pick on the page, of any item, calls showSize.
                itemListener.showSize();
            }
        });
    }

    public void setSource(StickerSource source, int position) {
        // The source is not read: the page always shows HISTORY at the given position.
        initData(StickerTypeEnum.HISTORY, position);
    }
}
