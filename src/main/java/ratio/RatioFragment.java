/*
 * Builds the ratio panel in code. There is one button per entry of SpriteViewModel.RATIO_NAMES, in
 * array order, and tapping button i calls selectIndex(i) on the view model shared by the activity.
 */
package ratio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;

import bgmenu.BottomPanelFragment;
import sprites.SpriteViewModel;

/** The AI-cut screen's ratio panel: one button per canvas ratio; a tap sets it on the shared view model. */
public class RatioFragment extends BottomPanelFragment {
    public static RatioFragment newInstance(Runnable onClose) {
        RatioFragment fragment = new RatioFragment();
        // onClose is a field inherited from BottomPanelFragment, set here instead of through
        // arguments.
        fragment.onClose = onClose;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The provider is scoped to the activity, so this is the same SpriteViewModel instance the
        // activity's other fragments get.
        SpriteViewModel viewModel = new ViewModelProvider(requireActivity()).get(SpriteViewModel.class);
        LinearLayout panel = newPanel();
        LinearLayout row = addRow(panel);
        for (int i = 0; i < SpriteViewModel.RATIO_NAMES.length; i++) {
            // This copy exists because the lambda can only capture an effectively final variable.
            // Each button keeps its own index.
            int index = i;
            addButton(row, SpriteViewModel.RATIO_NAMES[i], () -> viewModel.selectIndex(index));
        }
        return panel;
    }
}
