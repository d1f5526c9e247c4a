package outlinemenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.outline.OutlineType;
import sprites.SpriteViewModel;

/**
 * The AI-cut screen's outline panel: a row of outline styles and a row of colours; a tap sets the
 * style or colour on the shared view model, which redraws the cut-out.
 */
public class OutlineFragment extends Fragment {
    private static final OutlineType[] TYPES = {OutlineType.NONE, OutlineType.OUT_LINE, OutlineType.OUT_COLOR,
            OutlineType.OUT_DASH, OutlineType.IN_LINE, OutlineType.IN_LIGHT, OutlineType.SHADOW, OutlineType.EMOJI,
            OutlineType.TEXT, OutlineType.RAINBOW};
    private static final int[] COLORS = {0xFFFFFFFF, 0xFF000000, 0xFFE53935, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5, 0xFF8E24AA};
    private Runnable onClose;

    public static OutlineFragment newInstance(Runnable onClose) {
        OutlineFragment fragment = new OutlineFragment();
        fragment.onClose = onClose;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SpriteViewModel viewModel = new ViewModelProvider(requireActivity()).get(SpriteViewModel.class);
        LinearLayout panel = new LinearLayout(inflater.getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xFFFFFFFF);
        LinearLayout types = row(inflater, panel);
        for (OutlineType type : TYPES) {
            TextView button = button(inflater, types, type.name());
            button.setOnClickListener(v -> viewModel.setOutline(type, viewModel.getOutlineStrength()));
        }
        LinearLayout colors = row(inflater, panel);
        for (int color : COLORS) {
            TextView button = button(inflater, colors, "  ");
            button.setBackgroundColor(color);
            button.setOnClickListener(v -> viewModel.setOutline(viewModel.getOutlineType(), color));
        }
        return panel;
    }

    private LinearLayout row(LayoutInflater inflater, LinearLayout panel) {
        HorizontalScrollView scroll = new HorizontalScrollView(inflater.getContext());
        LinearLayout row = new LinearLayout(inflater.getContext());
        scroll.addView(row);
        panel.addView(scroll);
        return row;
    }

    private TextView button(LayoutInflater inflater, LinearLayout row, String text) {
        TextView button = new TextView(inflater.getContext());
        button.setText(text);
        button.setTextColor(0xFF222222);
        button.setPadding(24, 24, 24, 24);
        row.addView(button);
        return button;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (onClose != null) onClose.run();
    }
}
