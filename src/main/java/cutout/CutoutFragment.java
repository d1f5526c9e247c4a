/*
 * Builds the panel in code from two button rows over two activity-scoped view models. Cutout sends
 * the current photo to the segmentation helper, masks the photo with the returned mask and stores
 * the result in the same image object before telling the host. Original unlocks that image and
 * asks the host to show the photo whole. Each outline button passes its type's ordinal to the
 * sprite model.
 */
package cutout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;

import aicut.AiCutCallback;
import app.outline.AiCutHelper;
import app.outline.CutPath;
import app.outline.CutoutImage;
import app.outline.OutlineType;
import bgmenu.BottomPanelFragment;
import sprites.SpriteViewModel;

/**
 * A theme screen's cut-out panel for the selected photo: Cutout asks the segmentation service for
 * the subject's mask and shows the photo cut out; Original shows it whole again; the outline row
 * picks the outline style the screen draws round the cut-out.
 */
public class CutoutFragment extends BottomPanelFragment {
    public interface Callback {
        void onError(String error);

        void send_firebase(String eventName);

        void showCutout(boolean show);

        void showLoading(boolean enable);

        void showOrigin();

        void showOutline(Bitmap bitmap, float dx, float dy);
    }

    /**
     * Receives the loading, error and display calls made by both buttons.
     */
    private Callback callback;

    public static CutoutFragment newInstance(Runnable onClose, Callback callback) {
        CutoutFragment fragment = new CutoutFragment();
        fragment.onClose = onClose;
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated by the system (e.g. turned), the panel has no hand-over: its host is the callback.
        if (callback == null) callback = (Callback) requireActivity();
        CutoutThemeDiyViewModel cutoutModel = new ViewModelProvider(requireActivity()).get(CutoutThemeDiyViewModel.class);
        SpriteViewModel spriteModel = new ViewModelProvider(requireActivity()).get(SpriteViewModel.class);
        LinearLayout panel = newPanel();
        LinearLayout row = addRow(panel);
        // The image is read at click time, so a photo chosen after the panel was built is the one
        // that gets cut.
        addButton(row, "Cutout", () -> cut(cutoutModel.getCutout()));
        addButton(row, "Original", () -> {
            CutoutImage image = cutoutModel.getCutout();
            if (image == null || image.getOriginalBitmap() == null) return;
            image.setLocked(false);
            callback.showOrigin();
        });
        LinearLayout outlines = addRow(panel);
        for (OutlineType type : OutlineType.values()) {
            // The index sent is the constant's position in OutlineType, so reordering the
            // constants changes which style each button picks.
            addButton(outlines, type.name(), () -> spriteModel.selectOutlineType(type.ordinal()));
        }
        return panel;
    }

    /** The panel's state for a newly selected photo: nothing in progress. */
    public void reset() {
        // reset may run before onCreateView has set the callback.
        if (callback != null) callback.showLoading(false);
    }

    private void cut(CutoutImage image) {
        if (image == null || image.getOriginalBitmap() == null) return;
        Bitmap original = image.getOriginalBitmap();
        // Loading stays on until the helper answers; both the error path and the success path turn
        // it off.
        callback.showLoading(true);
        AiCutHelper.AiCutManager.cutout(original, new AiCutCallback() {
            @Override
            public void onError(String e) {
                callback.showLoading(false);
                callback.onError(e);
            }

            @Override
            public void onSuccess(Bitmap maskBitmap) {
                // A mutable ARGB_8888 copy, so the original bitmap stays whole for Original and
                // the canvas can draw into the copy.
                Bitmap cut = original.copy(Bitmap.Config.ARGB_8888, true);
                Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
                // DST_IN keeps each photo pixel scaled by the mask's alpha: alpha 0 makes the
                // pixel transparent, and 255 keeps it.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                // The mask is stretched to the photo's bounds, so a mask of another size still
                // lines up; the filter flag smooths that scaling.
                new Canvas(cut).drawBitmap(maskBitmap, null, new Rect(0, 0, cut.getWidth(), cut.getHeight()), paint);
                image.setMask(cut, 0, 0);
                image.setCutPath(new CutPath(cut));
                image.setLocked(true);
                callback.showLoading(false);
                callback.showCutout(false);
            }
        });
    }
}
