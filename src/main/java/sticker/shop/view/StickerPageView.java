package sticker.shop.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.sticker.LoadableBitmapSticker;
import midatix.github.com.base_libs.bean.NewBannerBean;
import midatix.github.com.base_libs.sticker.StickerStore;

/**
 * One page of the sticker panel: the grid of one group's stickers. A tapped sticker is handed to
 * the page's callback by its path; a pro-only group that is not owned asks for pro instead.
 */
public class StickerPageView extends FrameLayout {
    /**
     * Used both for the grid's columns and for the adapter, so the two always agree.
     */
    private static final int COLUMNS = 4;

    private final RecyclerView recyclerView;
    private NewBannerBean bean;
    private StickerAdapter adapter;
    private StickerPanel.StickerPanelCallback callback;

    public StickerPageView(Context context) {
        super(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBean(NewBannerBean bean) {
        this.bean = bean;
    }

    public NewBannerBean getBean() {
        return bean;
    }

    public void setStickerClick(StickerPanel.StickerPanelCallback callback) {
        this.callback = callback;
    }

    /** Builds the grid the first time the page is shown. */
    public void loadData() {
        // A null adapter means the grid was never built; later calls keep the built grid, and only
        // refresh rebuilds it.
        if (adapter == null) {
            refresh();
        }
    }

    /** Lists the group's stickers again (the history group changes as stickers are used). */
    public void refresh() {
        // Each refresh makes a new adapter. The listener reads the field at tap time, so it always
        // uses the current one.
        adapter = new StickerAdapter(getContext(), bean, 0, COLUMNS, StickerPanel.StickerMode.Sticker);
        adapter.setListener(new StickerAdapter.StickerItemListener() {
            @Override
            public void onItemClick(View overlay, int visibility, int position) {
                if (callback == null) return;
                // Checked at every tap. A pro group adds nothing, whatever sticker was tapped.
                if (StickerStore.isPro(bean)) {
                    callback.showProOrAd(true, false);
                    return;
                }
                // The data adapter's items must be LoadableBitmapSticker.
                LoadableBitmapSticker sticker = (LoadableBitmapSticker) adapter.getDataAdapter().getItem(position);
                // The host reads the picked sticker from StickerCache, as after StickerPanel.addSticker2.
                StickerCache.stickers = new ArrayList<>(Collections.singletonList(sticker.getPath()));
                // Both are replaced rather than added to, so the cache holds only the tapped
                // sticker, keyed by its path.
                StickerCache.stickerMap = new HashMap<>(Collections.singletonMap(sticker.getPath(), sticker));
                callback.addSticker(sticker.getImageFileName());
            }

            @Override
            public void onDataChanged() {
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
