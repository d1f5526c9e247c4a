package sticker;

import java.util.ArrayList;

import app.sticker.StickerRenderable;

/**
 * The stickers of the DIY canvas in drawing order: plain stickers (images, text, brush strokes)
 * and the DIY photo stickers, with the one selected now.
 */
public class StickerRenderer {
    /**
     * Only addSticker, removeSticker and clearDiyStickers tell the DIY layer listener about
     * changes.
     */
    public final ArrayList<StickerRenderable> stickers = new ArrayList<>();
    public final ArrayList<StickerRenderable> diyStickers = new ArrayList<>();
    public StickerRenderable selectedSticker;
    private DiyLayerListener diyLayerListener;

    /** Told when the DIY photo stickers change, so a layer list can follow. */
    public interface DiyLayerListener {
        void onDiyLayersChanged(ArrayList<StickerRenderable> diyStickers);
    }

    public void setDiyLayerListener(DiyLayerListener diyLayerListener) {
        this.diyLayerListener = diyLayerListener;
    }

    public void addSticker(StickerRenderable renderable, boolean diy) {
        (diy ? diyStickers : stickers).add(renderable);
        if (diy) notifyDiyLayers();
    }

    public void removeSticker(StickerRenderable renderable) {
        stickers.remove(renderable);
        // The listener is told only when a DIY sticker was actually removed.
        if (diyStickers.remove(renderable)) notifyDiyLayers();
        if (selectedSticker == renderable) selectedSticker = null;
    }

    public void clearDiyStickers() {
        // This check runs before clear, while the list still holds the selected sticker.
        if (diyStickers.contains(selectedSticker)) selectedSticker = null;
        diyStickers.clear();
        notifyDiyLayers();
    }

    /** DIY photos first (below), then the other stickers on top. */
    public ArrayList<StickerRenderable> inDrawOrder() {
        ArrayList<StickerRenderable> all = new ArrayList<>(diyStickers);
        all.addAll(stickers);
        return all;
    }

    private void notifyDiyLayers() {
        // The listener gets the live list itself, which later calls keep changing.
        if (diyLayerListener != null) diyLayerListener.onDiyLayersChanged(diyStickers);
    }
}
