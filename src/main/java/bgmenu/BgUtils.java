package bgmenu;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.background.BgPickerView;
import background.BgClickCallback;

/** The AI-cut screen's background panel: the shared picker, its callback and its blur source. */
public class BgUtils {
    /** Background state flags the screen clears when it opens. */
    public static int stateFlagA;
    public static int stateFlagB;
    /** The picker the panel shows; the screen builds it once and clears it when it closes. */
    public static BgPickerView currentPicker;

    /**
     * Clicks in the picker go to this callback.
     */
    public static void bindCallback(BgPickerView picker, BgClickCallback callback) {
        picker.setBgClick(callback);
    }

    /** The photo that blurred backgrounds are made from. */
    public static void setSourceBitmap(Bitmap bitmap) {
        // Called on the class, so it does not depend on currentPicker being set.
        BgPickerView.setBitmap(bitmap);
    }

    public static BottomPanelFragment createFragment(Runnable onClose) {
        PanelFragment fragment = new PanelFragment();
        // Run by BottomPanelFragment each time this panel's view is destroyed.
        fragment.onClose = onClose;
        return fragment;
    }

    /** Holds the current picker while the panel is open and calls onClose when it goes. */
    public static class PanelFragment extends BottomPanelFragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout root = new FrameLayout(inflater.getContext());
            // With no picker built, the panel opens empty.
            if (currentPicker != null) {
                // A view can have only one parent, so the picker leaves any earlier panel before
                // it is added here.
                if (currentPicker.getParent() != null) ((ViewGroup) currentPicker.getParent()).removeView(currentPicker);
                root.addView(currentPicker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // the picker builds its pages the first time it shows, opened by its type (the
                // AI-cut list starts on its palette page)
                currentPicker.setOpenType(true);
                currentPicker.showFirstTime();
            }
            return root;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Detached so the next panel can take the picker and this layout stops holding it.
            if (currentPicker != null && currentPicker.getParent() != null) {
                ((ViewGroup) currentPicker.getParent()).removeView(currentPicker);
            }
        }
    }
}
