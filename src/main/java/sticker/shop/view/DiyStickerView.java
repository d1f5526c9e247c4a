package sticker.shop.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.alriro.fotocollage.R;

/**
 * The DIY page of the sticker panel: one button makes a sticker of a part of the photo, one adds
 * the original photo as a sticker; the host does both through the callback.
 */
public class DiyStickerView extends LinearLayout {

    /**
     * Only addDiy and addOrigin are called from this view.
     */
    public interface Callback {
        /** A DIY sticker was saved at path. */
        void onSaved(String path);

        void addDiy();

        void addOrigin();
    }

    private Callback callback;

    public DiyStickerView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        addButton(R.string.sticker_panel_diy).setOnClickListener(v -> {
            // A click before setDiyViewClick is dropped.
            if (callback != null) callback.addDiy();
        });
        addButton(R.string.sticker_panel_origin).setOnClickListener(v -> {
            if (callback != null) callback.addOrigin();
        });
    }

    private TextView addButton(int text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        // setPadding takes pixels, so the padding does not scale with screen density.
        button.setPadding(24, 24, 24, 24);
        addView(button);
        return button;
    }

    /**
     * Passing null detaches the host; later clicks do nothing.
     */
    public void setDiyViewClick(Callback callback) {
        this.callback = callback;
    }

    /** The page holds no list of its own: nothing to read again. */
    public void refresh() {
    }
}
