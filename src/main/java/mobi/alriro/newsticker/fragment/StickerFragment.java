package mobi.alriro.newsticker.fragment;

import mobi.alriro.newsticker.layout.BrushNewFragment;
import mobi.alriro.newsticker.type.BrushTypeEnum;
import mobi.alriro.newsticker.ui.listener.AdClickListener;
import mobi.alriro.newsticker.ui.listener.CloseListener;
import mobi.alriro.newsticker.ui.listener.ItemClickListener;
import mobi.alriro.newsticker.ui.listener.PickListener;

/** A page of the brush sticker screen: BrushNewFragment, set up through the screen's listeners. */
public class StickerFragment extends BrushNewFragment {

    public void setStickerType(BrushTypeEnum typeEnum, int position) {
        initData(typeEnum, position);
    }

    public void setOnItemClickListener(final ItemClickListener listener) {
        // A null listener clears the base listener instead of wrapping null.
        setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
            @Override
            public void OnClick() {
                listener.onItemClick();
            }
        });
    }

    /** The screen gives its pages no picker actions. */
    public void setOpenPICK(PickListener pickListener) {
    }

    public void setCloseActivity(final CloseListener listener) {
        // Same null handling as setOnItemClickListener.
        setCloseActivity(listener == null ? null : new CloseActivity() {
            @Override
            public void CloseActivity() {
                listener.onClose();
            }
        });
    }

    public void setClickByAd(final AdClickListener listener) {
        // No null check here: a null listener is wrapped and throws when an ad click reaches it.
        setAdlistener(new ClickByAd() {
            @Override
            public void ClickByAd(String key, BrushTypeEnum brushEnum) {
                listener.onAdClick(key, brushEnum);
            }
        });
    }

    /** Shows the group again as its lock, purchase and download state now stand. */
    public void refreshStickers() {
        // Reruns onStart to reload the group. Skipped while the fragment is not attached.
        if (isAdded()) onStart();
    }

    /** A subscription unlocks every group. */
    public void subSuccess() {
        refreshStickers();
    }
}
