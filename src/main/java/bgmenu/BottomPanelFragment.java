/*
 * Base for the AI-cut screen's bottom panels: subclasses build a vertical white panel with
 * newPanel, add scrolling rows with addRow and fill them with addButton. When the view is
 * destroyed, the onClose runnable the screen set is run.
 */
package bgmenu;

import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** A bottom panel of the AI-cut screen: rows of buttons; the screen is told when it closes. */
public abstract class BottomPanelFragment extends Fragment {
    protected Runnable onClose;

    /**
     * requireContext throws if the fragment is not attached, so these builders only work from
     * onCreateView onward.
     */
    protected LinearLayout newPanel() {
        LinearLayout panel = new LinearLayout(requireContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xFFFFFFFF);
        return panel;
    }

    /** A scrolling row of buttons, added to panel. */
    protected LinearLayout addRow(LinearLayout panel) {
        HorizontalScrollView scroll = new HorizontalScrollView(requireContext());
        LinearLayout row = new LinearLayout(requireContext());
        // The row is returned, not the scroll view, so buttons wider than the panel scroll
        // sideways inside it.
        scroll.addView(row);
        panel.addView(scroll);
        return row;
    }

    protected TextView addButton(LinearLayout row, String text, Runnable onClick) {
        TextView button = new TextView(requireContext());
        button.setText(text);
        button.setTextColor(0xFF222222);
        button.setPadding(24, 24, 24, 24);
        // onClick is run only at tap time, so a null one fails on the first tap.
        button.setOnClickListener(v -> onClick.run());
        row.addView(button);
        return button;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on every view teardown; a subclass that overrides this must call super or the
        // screen is never told.
        if (onClose != null) onClose.run();
    }
}
