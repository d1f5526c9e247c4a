package stickers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import app.stickers.StickerItem;
import app.stickers.StickerPack;
import app.stickers.StickerViewModel;
import bgmenu.BottomPanelFragment;
import kotlin.Pair;

/**
 * The AI-cut screen's neon panel: a row per pack of the shared StickerViewModel; a tap selects the
 * item, which the view model fetches and hands to the screen as its neon result (or, with a
 * listener, to the listener as a sticker).
 */
public class StickerFragment extends BottomPanelFragment {
    /** A screen that places stickers itself (free DIY) gets the selected sticker's picture. */
    public interface StickerListener {
        void addSticker(Bitmap bitmap);

        void onShow();
    }

    private StickerListener listener;

    public void setListener(StickerListener listener) {
        this.listener = listener;
    }

    public static StickerFragment newInstance(Runnable onClose) {
        StickerFragment fragment = new StickerFragment();
        fragment.onClose = onClose;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to the activity, so the panel shares one model with the screen and its other
        // panels.
        StickerViewModel viewModel = new ViewModelProvider(requireActivity()).get(StickerViewModel.class);
        LinearLayout panel = newPanel();
        List packs = viewModel.getPacks();
        for (int p = 0; p < packs.size(); p++) {
            LinearLayout row = addRow(panel);
            // An effectively final copy of p that the click lambda can capture.
            int packIndex = p;
            for (Object o : ((StickerPack) packs.get(p)).getItems()) {
                StickerItem item = (StickerItem) o;
                addButton(row, item.getName(), () -> viewModel.selectItem(requireContext(), item.getIndex(), packIndex));
            }
        }
        if (listener != null) {
            // Each selection is a new pair; the one already there when the panel opens is not re-added.
            Object shown = viewModel.getStateLive().getValue();
            // observe sends the current value as soon as the view is started. Comparing with shown
            // by reference drops that first delivery.
            viewModel.getStateLive().observe(getViewLifecycleOwner(), state -> {
                Pair picked = (Pair) state;
                if (picked != shown && picked.getSecond() != null) {
                    // decodeFile gives null for a missing or unreadable file, and the listener
                    // then gets null.
                    listener.addSticker(BitmapFactory.decodeFile(((StickerItem) picked.getSecond()).getImagePath()));
                }
            });
            // Called after the observer is attached.
            listener.onShow();
        }
        return panel;
    }
}
