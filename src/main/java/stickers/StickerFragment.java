package stickers;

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

/**
 * The AI-cut screen's neon panel: a row per pack of the shared StickerViewModel; a tap selects the
 * item, which the view model fetches and hands to the screen as its neon result.
 */
public class StickerFragment extends BottomPanelFragment {
    public static StickerFragment newInstance(Runnable onClose) {
        StickerFragment fragment = new StickerFragment();
        fragment.onClose = onClose;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StickerViewModel viewModel = new ViewModelProvider(requireActivity()).get(StickerViewModel.class);
        LinearLayout panel = newPanel();
        List packs = viewModel.getPacks();
        for (int p = 0; p < packs.size(); p++) {
            LinearLayout row = addRow(panel);
            int packIndex = p;
            for (Object o : ((StickerPack) packs.get(p)).getItems()) {
                StickerItem item = (StickerItem) o;
                addButton(row, item.getName(), () -> viewModel.selectItem(requireContext(), item.getIndex(), packIndex));
            }
        }
        return panel;
    }
}
