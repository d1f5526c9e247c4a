/*
 * A FrameLayout that inflates its watermark layout into itself and sends taps on its close button
 * to the listener set with setOnCloseClickListener.
 */
package popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import mobi.alriro.fotocollage.R;

/**
 * The watermark panel laid over the settings page; its close button asks the page to remove it.
 */
public class PopupView extends FrameLayout {

    public interface OnCloseClickListener {
        void onClose();
    }

    /**
     * This stays null until it is set. Taps before then are ignored, because of the null check in
     * the click handler.
     */
    private OnCloseClickListener onCloseClickListener;

    public PopupView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.setting_popup_watermark, this, true);
        findViewById(R.id.setting_popup_close).setOnClickListener(v -> {
            if (onCloseClickListener != null) {
                onCloseClickListener.onClose();
            }
        });
    }

    public void setOnCloseClickListener(OnCloseClickListener onCloseClickListener) {
        this.onCloseClickListener = onCloseClickListener;
    }
}
