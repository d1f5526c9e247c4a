/*
 * Shows and hides a loading dialog with a transparent window that the user cannot cancel.
 * `showLoading` and `dismissLoading` both look the fragment up by the same fixed tag. A second
 * show while one is attached does nothing, and a dismiss with none attached does nothing. The view
 * inflates a layout and loads a drawable into its image with Glide.
 */
package app.outline;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import app.res.DrawableIds;
import app.res.IdIds;
import app.res.LayoutRes;
import app.res.StyleIds;
import com.bumptech.glide.Glide;

public class AiCutLoadingDialog extends DialogFragment {
    public static void showLoading(FragmentManager fm) {
        Fragment fragment = fm.findFragmentByTag("TAG_AI_CUT_LOADING_DIALOG_FRAGMENT");
        if (fragment != null) {
            return;
        }

        AiCutLoadingDialog dialog = AiCutLoadingDialog.newInstance();
        // `showNow` commits at once, so the fragment can be found by tag as soon as this returns,
        // and the duplicate check in a quick second call sees it.
        dialog.showNow(fm, "TAG_AI_CUT_LOADING_DIALOG_FRAGMENT");
    }

    private static AiCutLoadingDialog newInstance() {
        return new AiCutLoadingDialog();
    }

    public static void dismissLoading(FragmentManager fm) {
        Fragment fragment = fm.findFragmentByTag("TAG_AI_CUT_LOADING_DIALOG_FRAGMENT");
        if (fragment == null) {
            return;
        }

        // The cast assumes only this class ever adds a fragment under this tag.
        AiCutLoadingDialog dialog = (AiCutLoadingDialog) fragment;
        // `dismissAllowingStateLoss` still dismisses after the host has saved its state, where a
        // plain dismiss would throw.
        dialog.dismissAllowingStateLoss();
    }

    @Override
    public int getTheme() {
        return StyleIds.DIALOG_THEME;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.AI_CUT_LOADING, container, false);
    }

    @Override
    public void onStart() {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // The window background is made transparent, so only the inflated layout's content is
            // visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(false);
            // With both flags off, neither the back button nor an outside touch closes the dialog,
            // so `dismissLoading` is the only way out.
            dialog.setCancelable(false);
        }
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView loadingImage = view.findViewById(IdIds.LOADING_IMAGE);
        if(loadingImage != null) {
            // Glide loads the drawable resource into the image. This step is skipped when the
            // layout has no view with that id.
            Glide.with(loadingImage).load(DrawableIds.LOADING).into(loadingImage);
        }
    }
}
