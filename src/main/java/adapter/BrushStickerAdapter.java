package adapter;

import android.content.Context;
import android.view.View;

import app.common.AppConfig;
import midatix.github.com.base_libs.bean.NewBannerBean;
import mobi.alriro.newsticker.brushsticker.BrushStickerFragment;
import sticker.shop.view.StickerAdapter;
import sticker.shop.view.StickerPanel;

/**
 * The grid of one brush sticker banner: the sticker panel's grid, whose taps name the page and the
 * sticker, and whose picks are marked in the page's row of BrushStickerFragment's selection flags.
 */
public class BrushStickerAdapter extends StickerAdapter {

    private final int page;

    public BrushStickerAdapter(Context context, NewBannerBean banner, int page, int column) {
        // The page index goes to the panel as well as to this adapter.
        super(context, banner, page, column, StickerPanel.StickerMode.BrushSticker);
        this.page = page;
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        setListener(new StickerItemListener() {
            @Override
            public void onItemClick(View overlay, int visibility, int index) {
                // The panel's middle argument is dropped and this adapter's page goes in its
                // place, so one listener can tell which banner was tapped.
                listener.onItemClick(overlay, page, index);
            }

            @Override
            public void onDataChanged() {
            }
        });
    }

    /** Flips the sticker's flag in the page's row and shows or hides its selection mark. */
    public void toggleSelection(int row, int index, View mark) {
        // The row must already exist and hold at least index + 1 flags, or this throws.
        boolean[] flags = (boolean[]) BrushStickerFragment.getSelectionFlags().get(row);
        flags[index] = !flags[index];
        // The colour is set on every toggle, so a recycled mark shows the current selection
        // colour.
        mark.setBackgroundColor(AppConfig.selectionColor);
        mark.setVisibility(flags[index] ? View.VISIBLE : View.GONE);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, int index);
    }
}
