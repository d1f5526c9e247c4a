package ratio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import sprites.SpriteViewModel;

/** The AI-cut screen's ratio panel: one button per canvas ratio; a tap sets it on the shared view model. */
public class RatioFragment extends Fragment {
    private Runnable onClose;

    public static RatioFragment newInstance(Runnable onClose) {
        RatioFragment fragment = new RatioFragment();
        fragment.onClose = onClose;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SpriteViewModel viewModel = new ViewModelProvider(requireActivity()).get(SpriteViewModel.class);
        LinearLayout row = new LinearLayout(inflater.getContext());
        row.setBackgroundColor(0xFFFFFFFF);
        for (int i = 0; i < SpriteViewModel.RATIO_NAMES.length; i++) {
            TextView button = new TextView(inflater.getContext());
            button.setText(SpriteViewModel.RATIO_NAMES[i]);
            button.setTextColor(0xFF222222);
            button.setPadding(24, 24, 24, 24);
            int index = i;
            button.setOnClickListener(v -> viewModel.selectIndex(index));
            row.addView(button);
        }
        return row;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (onClose != null) onClose.run();
    }
}
