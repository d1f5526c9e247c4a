/*
 * Builds both button rows in code over one SpriteViewModel scoped to the host activity, so the
 * outline set here is the one other users of that model read. setOutline always takes a style and
 * an int; each row changes one of them and passes the view model's current value of the other back
 * unchanged.
 */
package outlinemenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;

import app.outline.OutlineType;
import bgmenu.BottomPanelFragment;
import sprites.SpriteViewModel;

/**
 * The AI-cut screen's outline panel: a row of outline styles and a row of colours; a tap sets the
 * style or colour on the shared view model, which redraws the cut-out.
 */
public class OutlineFragment extends BottomPanelFragment {
    /**
     * Button order follows this array, and each button is labelled with the enum constant's name.
     */
    private static final OutlineType[] TYPES = {OutlineType.NONE, OutlineType.OUT_LINE, OutlineType.OUT_COLOR,
            OutlineType.OUT_DASH, OutlineType.IN_LINE, OutlineType.IN_LIGHT, OutlineType.SHADOW, OutlineType.EMOJI,
            OutlineType.TEXT, OutlineType.RAINBOW};
    private static final int[] COLORS = {0xFFFFFFFF, 0xFF000000, 0xFFE53935, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5, 0xFF8E24AA};

    public static OutlineFragment newInstance(Runnable onClose) {
        OutlineFragment fragment = new OutlineFragment();
        fragment.onClose = onClose;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SpriteViewModel viewModel = new ViewModelProvider(requireActivity()).get(SpriteViewModel.class);
        LinearLayout panel = newPanel();
        LinearLayout types = addRow(panel);
        for (OutlineType type : TYPES) {
            // The current getOutlineStrength value goes back unchanged, so picking a style leaves
            // the int that the colour row set.
            addButton(types, type.name(), () -> viewModel.setOutline(type, viewModel.getOutlineStrength()));
        }
        LinearLayout colors = addRow(panel);
        for (int color : COLORS) {
            // Colour buttons have a blank label and show their colour as the background.
            addButton(colors, "  ", () -> viewModel.setOutline(viewModel.getOutlineType(), color)).setBackgroundColor(color);
        }
        return panel;
    }
}
