package stickers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import app.stickers.StickerItem;
import app.stickers.StickerPack;
import app.stickers.StickerViewModel;

/**
 * The AI-cut screen's neon panel: a row per pack of the shared StickerViewModel; a tap selects the
 * item, which the view model fetches and hands to the screen as its neon result.
 */
public class StickerFragment extends Fragment {
    private Runnable onClose;

    public static StickerFragment newInstance(Runnable onClose) {
        StickerFragment fragment = new StickerFragment();
        fragment.onClose = onClose;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StickerViewModel viewModel = new ViewModelProvider(requireActivity()).get(StickerViewModel.class);
        LinearLayout panel = new LinearLayout(inflater.getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xFFFFFFFF);
        List packs = viewModel.getPacks();
        for (int p = 0; p < packs.size(); p++) {
            HorizontalScrollView scroll = new HorizontalScrollView(inflater.getContext());
            LinearLayout row = new LinearLayout(inflater.getContext());
            scroll.addView(row);
            panel.addView(scroll);
            List items = ((StickerPack) packs.get(p)).getItems();
            for (Object o : items) {
                StickerItem item = (StickerItem) o;
                TextView button = new TextView(inflater.getContext());
                button.setText(item.getName());
                button.setTextColor(0xFF222222);
                button.setPadding(24, 24, 24, 24);
                int packIndex = p;
                button.setOnClickListener(v -> viewModel.selectItem(requireContext(), item.getIndex(), packIndex));
                row.addView(button);
            }
        }
        return panel;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (onClose != null) onClose.run();
    }
}
